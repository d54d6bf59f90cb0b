/*
 * Connects the file viewer's video, image, progress and toolbar views to fields of the activity,
 * and routes clicks on seven of them to one onViewClicked. The constructor resolves each id from
 * the source view and fails on the first missing or mistyped one. It keeps the clickable views in
 * private fields so unbind can detach their listeners later. unbind clears the target's fields and
 * those listeners, and may be called only once per binding.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.github.chrisbanes.photoview.PhotoView;

public class FileExistAndKnowActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so that a repeat call is detected.
   */
  private FileExistAndKnowActivity target;

  /**
   * Clickable views are kept here because listeners must be removed from the views themselves, and
   * the back button has no field on the target.
   */
  private View videoViewView;

  private View videoPlayButtonView;

  private View ivPlayView;

  private View buttonDownloadView;

  private View forwardViewView;

  private View buttonDeleteView;

  private View buttonBackView;

  public FileExistAndKnowActivity_ViewBinding(FileExistAndKnowActivity target) {
    // Uses the decor view, so call this only after the layout is set; otherwise the first lookup,
    // for the video view, throws.
    this(target, target.getWindow().getDecorView());
  }

  public FileExistAndKnowActivity_ViewBinding(final FileExistAndKnowActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, this description appears in the exception and names both the field and
    // the click handler tied to it.
    view = Utils.findRequiredView(source, R.id.video_view, "field 'mVideoView' and method 'onViewClicked'");
    target.mVideoView = Utils.castView(view, R.id.video_view, "field 'mVideoView'", VideoView.class);
    videoViewView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // then passes the clicked view to the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and type-checked in one call and are not kept
    // anywhere else in this binding.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.video_play_button, "field 'mVideoPlayButton' and method 'onViewClicked'");
    target.mVideoPlayButton = Utils.castView(view, R.id.video_play_button, "field 'mVideoPlayButton'", ImageView.class);
    videoPlayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The seek bar and time labels are required like the rest, so a layout missing them fails here
    // even when no video is shown.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.video_seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mNowTime = Utils.findRequiredViewAsType(source, R.id.video_now_time, "field 'mNowTime'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.video_total_time, "field 'mTotalTime'", TextView.class);
    target.mLlProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'mLlProgress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_download, "field 'buttonDownload' and method 'onViewClicked'");
    target.buttonDownload = Utils.castView(view, R.id.button_download, "field 'buttonDownload'", ImageView.class);
    buttonDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBottomToolbar = Utils.findRequiredViewAsType(source, R.id.bottom_toolbar, "field 'mBottomToolbar'", ConstraintLayout.class);
    target.mTopToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolbar'", FrameLayout.class);
    target.mll_des = Utils.findRequiredViewAsType(source, R.id.ll_des, "field 'mll_des'", LinearLayout.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
    target.rl_tbsView = Utils.findRequiredViewAsType(source, R.id.rl_tbsView, "field 'rl_tbsView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.forward_view, "field 'forwardView' and method 'onViewClicked'");
    target.forwardView = Utils.castView(view, R.id.forward_view, "field 'forwardView'", ImageView.class);
    forwardViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_delete, "field 'buttonDelete' and method 'onViewClicked'");
    target.buttonDelete = Utils.castView(view, R.id.button_delete, "field 'buttonDelete'", ImageView.class);
    buttonDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button is looked up only for its listener; no field receives it, so unbind has no
    // target field to clear for it.
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onViewClicked'");
    buttonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FileExistAndKnowActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sixteen fields are released, which drops the activity's references to the view tree.
    target.mVideoView = null;
    target.mImageView = null;
    target.mVideoPlayButton = null;
    target.mSeekBar = null;
    target.mNowTime = null;
    target.mTotalTime = null;
    target.mLlProgress = null;
    target.mIvPlay = null;
    target.buttonDownload = null;
    target.mBottomToolbar = null;
    target.mTopToolbar = null;
    target.mll_des = null;
    target.fileName = null;
    target.rl_tbsView = null;
    target.forwardView = null;
    target.buttonDelete = null;

    // The anonymous listeners capture the constructor's target parameter, not the field. Nulling
    // this.target alone would still leave each view holding the activity, so clearing the
    // listeners breaks that link.
    videoViewView.setOnClickListener(null);
    videoViewView = null;
    videoPlayButtonView.setOnClickListener(null);
    videoPlayButtonView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    buttonDownloadView.setOnClickListener(null);
    buttonDownloadView = null;
    forwardViewView.setOnClickListener(null);
    forwardViewView = null;
    buttonDeleteView.setOnClickListener(null);
    buttonDeleteView = null;
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
  }
}
