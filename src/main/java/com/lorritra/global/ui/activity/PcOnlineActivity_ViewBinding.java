/*
 * Finds PcOnlineActivity's four field views by id and routes clicks on iv_mute, tv_pc_logout and
 * iv_cancel to its onViewClicked, using ButterKnife's DebouncingOnClickListener. It keeps each
 * clicked view in its own field so that unbind can remove the listeners and null out the
 * activity's fields.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.ImageSwitchView;

public class PcOnlineActivity_ViewBinding implements Unbinder {
  private PcOnlineActivity target;

  /**
   * These view references exist only so unbind can detach the click listeners. iv_cancel has no
   * field in the activity, so ivCancelView is the only reference to it.
   */
  private View ivMuteView;

  private View tvPcLogoutView;

  private View ivCancelView;

  public PcOnlineActivity_ViewBinding(PcOnlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PcOnlineActivity_ViewBinding(final PcOnlineActivity target, View source) {
    this.target = target;

    View view;
    // llTitleBar is declared as a plain View, so no cast check is needed.
    target.llTitleBar = Utils.findRequiredView(source, R.id.ll_title_bar, "field 'llTitleBar'");
    target.tvPcOs = Utils.findRequiredViewAsType(source, R.id.tv_pc_os, "field 'tvPcOs'", TextView.class);
    // The description names both the field and the handler method, and it appears in the exception
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'ivMute' and method 'onViewClicked'");
    // castView throws if the view found for iv_mute is not an ImageSwitchView.
    target.ivMute = Utils.castView(view, R.id.iv_mute, "field 'ivMute'", ImageSwitchView.class);
    ivMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pc_logout, "field 'tvPcLogout' and method 'onViewClicked'");
    target.tvPcLogout = Utils.castView(view, R.id.tv_pc_logout, "field 'tvPcLogout'", TextView.class);
    tvPcLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // iv_cancel is bound only for its click, with no field, matching the three ids in the
    // activity's OnClick annotation.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PcOnlineActivity target = this.target;
    // The target is cleared first, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitleBar = null;
    target.tvPcOs = null;
    target.ivMute = null;
    target.tvPcLogout = null;

    // Listeners are removed so that a click after unbind cannot reach the activity through the
    // stored target reference.
    ivMuteView.setOnClickListener(null);
    ivMuteView = null;
    tvPcLogoutView.setOnClickListener(null);
    tvPcLogoutView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
  }
}
