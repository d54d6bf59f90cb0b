package com.lorritra.global.ui.activity.moment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.google.android.material.tabs.TabLayout;

public class MomentRemarkAndLikeActivity_ViewBinding implements Unbinder {
  private MomentRemarkAndLikeActivity target;

  public MomentRemarkAndLikeActivity_ViewBinding(MomentRemarkAndLikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MomentRemarkAndLikeActivity_ViewBinding(MomentRemarkAndLikeActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tlRemarkLike = Utils.findRequiredViewAsType(source, R.id.tl_remark_like, "field 'tlRemarkLike'", TabLayout.class);
    target.vpRemarkLike = Utils.findRequiredViewAsType(source, R.id.vp_remark_like, "field 'vpRemarkLike'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MomentRemarkAndLikeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tlRemarkLike = null;
    target.vpRemarkLike = null;
  }
}
