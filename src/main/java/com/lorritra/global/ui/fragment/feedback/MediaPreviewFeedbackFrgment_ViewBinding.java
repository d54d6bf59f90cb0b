/*
 * Butter Knife binding that wires four preview views (video, zoomable photo, play button and
 * circular percent progress) into a MediaPreviewFeedbackFrgment and nulls them again on unbind.
 */
package com.lorritra.global.ui.fragment.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.framework.view.progressView.CirclePercentView;
import com.lorritra.global.R;
import com.github.chrisbanes.photoview.PhotoView;

public class MediaPreviewFeedbackFrgment_ViewBinding implements Unbinder {
  private MediaPreviewFeedbackFrgment target;

  /**
   * Each lookup throws, naming the field, if source has no view with that id or the view is of
   * another type.
   */
  public MediaPreviewFeedbackFrgment_ViewBinding(MediaPreviewFeedbackFrgment target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", PhotoView.class);
    target.mVideoPlayButton = Utils.findRequiredViewAsType(source, R.id.video_play_button, "field 'mVideoPlayButton'", ImageView.class);
    target.mCpProgress = Utils.findRequiredViewAsType(source, R.id.cp_progress, "field 'mCpProgress'", CirclePercentView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw instead of running again.
    MediaPreviewFeedbackFrgment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mImageView = null;
    target.mVideoPlayButton = null;
    target.mCpProgress = null;
  }
}
