/*
 * Binds the views of a video player screen into a VideoPlayerActivity's fields and sends clicks on
 * four views to its onClick. The constructor looks each view up by id under a root view and keeps
 * each clickable view in a private field. unbind later nulls the activity's fields and detaches
 * those listeners, so it must follow construction and may run only once.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled; unbind sets it to null, which is how a second unbind call is caught.
   */
  private VideoPlayerActivity target;

  /**
   * Holds the iv_play view so unbind can remove its listener; the three view fields below do the
   * same for fl_edit_tv, tv_back and iv_send.
   */
  private View view7f09030d;

  private View view7f0901f1;

  private View view7f09061d;

  private View view7f09031e;

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // Uses the window's decor view as the root, so each id may sit anywhere in the activity's view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the id is missing or the view has another
    // type, so a layout mismatch fails here at bind time.
    target.mVideoSeekBar = Utils.findRequiredViewAsType(source, R.id.video_seekBar, "field 'mVideoSeekBar'", SeekBar.class);
    target.mVideoNowTime = Utils.findRequiredViewAsType(source, R.id.video_now_time, "field 'mVideoNowTime'", TextView.class);
    target.mVideoTotalTime = Utils.findRequiredViewAsType(source, R.id.video_total_time, "field 'mVideoTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onClick'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    view7f09030d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.vv_player = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'vv_player'", VideoView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_edit_tv, "field 'mFlEditTv' and method 'onClick'");
    target.mFlEditTv = Utils.castView(view, R.id.fl_edit_tv, "field 'mFlEditTv'", FrameLayout.class);
    view7f0901f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mEtMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'mEtMessage'", EditText.class);
    target.mFlEditEt = Utils.findRequiredViewAsType(source, R.id.fl_edit_et, "field 'mFlEditEt'", FrameLayout.class);
    // tv_back and iv_send have no activity field; they are looked up only for the shared onClick,
    // which must tell views apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view7f09061d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send, "method 'onClick'");
    view7f09031e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoSeekBar = null;
    target.mVideoNowTime = null;
    target.mVideoTotalTime = null;
    target.mIvPlay = null;
    target.vv_player = null;
    target.mTvEdit = null;
    target.mFlEditTv = null;
    target.mEtMessage = null;
    target.mFlEditEt = null;

    // Clearing the listeners stops the views referring back to the activity through the anonymous
    // handlers.
    view7f09030d.setOnClickListener(null);
    view7f09030d = null;
    view7f0901f1.setOnClickListener(null);
    view7f0901f1 = null;
    view7f09061d.setOnClickListener(null);
    view7f09061d = null;
    view7f09031e.setOnClickListener(null);
    view7f09031e = null;
  }
}
