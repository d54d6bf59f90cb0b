package com.lorritra.global.ui.activity.moment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class MomentEditProfileActivity_ViewBinding implements Unbinder {
  private MomentEditProfileActivity target;

  private View view7f090662;

  private View view7f0901f3;

  public MomentEditProfileActivity_ViewBinding(MomentEditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MomentEditProfileActivity_ViewBinding(final MomentEditProfileActivity target, View source) {
    this.target = target;

    View view;
    target.mEtMomentProfile = Utils.findRequiredViewAsType(source, R.id.et_moment_profile, "field 'mEtMomentProfile'", EditText.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    view7f090662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_goback, "method 'onViewClicked'");
    view7f0901f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MomentEditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMomentProfile = null;
    target.mTvNum = null;
    target.mTvFinish = null;

    view7f090662.setOnClickListener(null);
    view7f090662 = null;
    view7f0901f3.setOnClickListener(null);
    view7f0901f3 = null;
  }
}
