/*
 * Connects the views of a MediaPreviewActivity layout to that activity's fields, and sends clicks
 * on six views to its onViewClicked method. unbind undoes both. The constructor looks up each view
 * by resource id under a source view and casts it to the field's type. For each clickable view it
 * also keeps its own reference, so the listener can be removed later. Every id listed must be
 * present in the layout with a matching type, or the lookup throws. unbind may run only once after
 * construction, because a second call throws.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

public class MediaPreviewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private MediaPreviewActivity target;

  /**
   * Kept so unbind can detach the click listener. The activity's mButtonDelete field points at the
   * same view.
   */
  private View buttonDeleteView;

  private View originalLayoutView;

  private View buttonDownloadView;

  private View ivPlayView;

  private View forwardViewView;

  /**
   * button_back has no activity field, so this reference is the only handle unbind has for
   * clearing its listener.
   */
  private View buttonBackView;

  @UiThread
  public MediaPreviewActivity_ViewBinding(MediaPreviewActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity
    // window. The content view must already be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaPreviewActivity_ViewBinding(final MediaPreviewActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException, with the quoted field name in its message,
    // if the id is absent or the cast fails. A layout that drops an id therefore fails here, not
    // later with a null field.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", PreviewViewPager.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.button_delete, "field 'mButtonDelete' and method 'onViewClicked'");
    target.mButtonDelete = Utils.castView(view, R.id.button_delete, "field 'mButtonDelete'", ImageView.class);
    buttonDeleteView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous one has
    // been handled on the main thread, so a fast double tap reaches onViewClicked once. All six
    // listeners call the same method, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.originalLayout, "field 'mOriginalLayout' and method 'onViewClicked'");
    target.mOriginalLayout = Utils.castView(view, R.id.originalLayout, "field 'mOriginalLayout'", LinearLayout.class);
    originalLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_download, "field 'mButtonDownload' and method 'onViewClicked'");
    target.mButtonDownload = Utils.castView(view, R.id.button_download, "field 'mButtonDownload'", ImageView.class);
    buttonDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBottomToolbar = Utils.findRequiredViewAsType(source, R.id.bottom_toolbar, "field 'mBottomToolbar'", ConstraintLayout.class);
    target.mTopToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolbar'", LinearLayout.class);
    target.mChatName = Utils.findRequiredViewAsType(source, R.id.chat_name, "field 'mChatName'", TextView.class);
    target.mImageTime = Utils.findRequiredViewAsType(source, R.id.image_time, "field 'mImageTime'", TextView.class);
    target.mVideoSeekBar = Utils.findRequiredViewAsType(source, R.id.video_seekBar, "field 'mVideoSeekBar'", SeekBar.class);
    target.mVideoNowTime = Utils.findRequiredViewAsType(source, R.id.video_now_time, "field 'mVideoNowTime'", TextView.class);
    target.mVideoTotalTime = Utils.findRequiredViewAsType(source, R.id.video_total_time, "field 'mVideoTotalTime'", TextView.class);
    target.mLlProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'mLlProgress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forward_view, "field 'mForwardView' and method 'onViewClicked'");
    target.mForwardView = Utils.castView(view, R.id.forward_view, "field 'mForwardView'", ImageView.class);
    forwardViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button is bound for clicks only, so no field is assigned and the message names just
    // the method.
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onViewClicked'");
    buttonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied and then cleared first, so a second unbind throws instead of nulling the
    // fields again.
    MediaPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are nulled in the activity so it no longer holds them. Any later read of these
    // fields there yields null.
    target.mPager = null;
    target.rootView = null;
    target.mButtonDelete = null;
    target.mOriginalLayout = null;
    target.mSize = null;
    target.mButtonDownload = null;
    target.mBottomToolbar = null;
    target.mTopToolbar = null;
    target.mChatName = null;
    target.mImageTime = null;
    target.mVideoSeekBar = null;
    target.mVideoNowTime = null;
    target.mVideoTotalTime = null;
    target.mLlProgress = null;
    target.mIvPlay = null;
    target.mForwardView = null;

    // Clearing each listener drops the anonymous listener, which holds the activity, from its
    // view.
    buttonDeleteView.setOnClickListener(null);
    buttonDeleteView = null;
    originalLayoutView.setOnClickListener(null);
    originalLayoutView = null;
    buttonDownloadView.setOnClickListener(null);
    buttonDownloadView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    forwardViewView.setOnClickListener(null);
    forwardViewView = null;
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
  }
}
