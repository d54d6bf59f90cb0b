/*
 * Binds MediaPreviewItemFragment's four annotated view fields from a source view. Clicks on the
 * video view and the play button go to onViewClicked through debouncing listeners. unbind nulls
 * those fields, removes both listeners, and works only once.
 */
package com.lorritra.global.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.framework.view.progressView.CirclePercentView;
import com.lorritra.global.R;
import com.github.chrisbanes.photoview.PhotoView;

public class MediaPreviewItemFragment_ViewBinding implements Unbinder {
  private MediaPreviewItemFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131298138;

  private View view2131298133;

  public MediaPreviewItemFragment_ViewBinding(final MediaPreviewItemFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.video_view, "field 'mVideoView' and method 'onViewClicked'");
    target.mVideoView = Utils.castView(view, R.id.video_view, "field 'mVideoView'", VideoView.class);
    view2131298138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.video_play_button, "field 'mVideoPlayButton' and method 'onViewClicked'");
    target.mVideoPlayButton = Utils.castView(view, R.id.video_play_button, "field 'mVideoPlayButton'", ImageView.class);
    view2131298133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCpProgress = Utils.findRequiredViewAsType(source, R.id.cp_progress, "field 'mCpProgress'", CirclePercentView.class);
  }

  @Override
  public void unbind() {
    MediaPreviewItemFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mImageView = null;
    target.mVideoPlayButton = null;
    target.mCpProgress = null;

    view2131298138.setOnClickListener(null);
    view2131298138 = null;
    view2131298133.setOnClickListener(null);
    view2131298133 = null;
  }
}
