/*
 * Assigns MediaPreviewFBActivity's pager, back button, delete icon and title fields from its
 * layout, and sends clicks on the back button and delete icon to onViewClicked. unbind clears
 * those fields and both listeners. A lookup throws if an id is missing or has the wrong type.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

public class MediaPreviewFBActivity_ViewBinding implements Unbinder {
  private MediaPreviewFBActivity target;

  private View buttonBackView;

  private View ivDeleteView;

  @UiThread
  public MediaPreviewFBActivity_ViewBinding(MediaPreviewFBActivity target) {
    // The search root is the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaPreviewFBActivity_ViewBinding(final MediaPreviewFBActivity target, View source) {
    this.target = target;

    View view;
    target.previewViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'previewViewPager'", PreviewViewPager.class);
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", FrameLayout.class);
    buttonBackView = view;
    // Both debounced listeners forward to onViewClicked, which picks its action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chatName = Utils.findRequiredViewAsType(source, R.id.chat_name, "field 'chatName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPreviewFBActivity target = this.target;
    // target is cleared first, so calling unbind a second time throws rather than repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewViewPager = null;
    target.buttonBack = null;
    target.ivDelete = null;
    target.chatName = null;

    // Detaching the listeners drops their references to the activity.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
