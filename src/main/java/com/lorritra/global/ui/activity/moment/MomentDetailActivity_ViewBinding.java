package com.lorritra.global.ui.activity.moment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lorritra.framework.view.emoji.EmojiEditText;
import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;
import com.lorritra.global.widget.MomentDetailIndicatorBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MomentDetailActivity_ViewBinding implements Unbinder {
  private MomentDetailActivity target;

  private View view7f090202;

  private View view7f090200;

  private View view7f0901f3;

  private View view7f090201;

  public MomentDetailActivity_ViewBinding(MomentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MomentDetailActivity_ViewBinding(final MomentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mLl_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLl_title'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", RoundedImageView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.dockIndicatorBar = Utils.findRequiredViewAsType(source, R.id.indicator_bar, "field 'dockIndicatorBar'", MomentDetailIndicatorBar.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'mRvComment'", RecyclerView.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", LinearLayout.class);
    target.mMomentAvatar = Utils.findRequiredViewAsType(source, R.id.moment_avatar, "field 'mMomentAvatar'", RoundedImageView.class);
    target.mEt_message = Utils.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'mEt_message'", EmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.fl_send, "field 'flSend' and method 'onViewClicked'");
    target.flSend = view;
    view7f090202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_prise, "field 'fl_prise' and method 'onViewClicked'");
    target.fl_prise = view;
    view7f090200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_prise = Utils.findRequiredViewAsType(source, R.id.iv_prise, "field 'iv_prise'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.fl_goback, "method 'onViewClicked'");
    view7f0901f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_right, "method 'onViewClicked'");
    view7f090201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MomentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLl_title = null;
    target.mTvTitle = null;
    target.mUserAvatar = null;
    target.mSmartRefreshLayout = null;
    target.dockIndicatorBar = null;
    target.mRvComment = null;
    target.mRlBottom = null;
    target.mMomentAvatar = null;
    target.mEt_message = null;
    target.flSend = null;
    target.mTvSend = null;
    target.fl_prise = null;
    target.iv_prise = null;

    view7f090202.setOnClickListener(null);
    view7f090202 = null;
    view7f090200.setOnClickListener(null);
    view7f090200 = null;
    view7f0901f3.setOnClickListener(null);
    view7f0901f3 = null;
    view7f090201.setOnClickListener(null);
    view7f090201 = null;
  }
}
