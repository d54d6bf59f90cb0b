/*
 * Connects MineFragment2's bound fields and click handler to the views under a given root view.
 * The constructor looks up each required view by id, stores the typed ones in the fragment's
 * fields, and gives each of the nine clickable views a DebouncingOnClickListener that forwards to
 * onViewClicked. Each clickable view is also kept in a private field. unbind reverses all of this
 * and may run only once.
 */
package com.lorritra.global.ui.fragment.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;
import com.lorritra.global.widget.MeItemView;

public class MineFragment2_ViewBinding implements Unbinder {
  private MineFragment2 target;

  /**
   * Kept only so that unbind can remove each view's listener.
   */
  private View itemPrivacySafetyView;
  private View ivScanQrCodeView;
  private View ivMyQrCodeView;
  private View vInfoView;
  private View itemFavoriteView;
  private View itemNotificationVoiceView;
  private View itemDataStorageView;
  private View itemUniversalView;
  private View itemAboutView;

  /**
   * Every id looked up here must exist in source; the description string names the field or method
   * in the error raised when a view is missing or has the wrong type.
   */
  public MineFragment2_ViewBinding(MineFragment2 target, View source) {
    this.target = target;

    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextName'", TextView.class);
    target.mTextId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTextId'", TextView.class);
    target.ll_bcid_container = Utils.findRequiredViewAsType(source, R.id.ll_bcid_container, "field 'll_bcid_container'", LinearLayout.class);
    // The privacy entry is both a field and a click target, so it is found once, cast to
    // MeItemView for the field and then given the listener.
    view = Utils.findRequiredView(source, R.id.item_privacy_safety, "field 'itemPrivacySafety' and method 'onViewClicked'");
    target.itemPrivacySafety = Utils.castView(view, R.id.item_privacy_safety, "field 'itemPrivacySafety'", MeItemView.class);
    itemPrivacySafetyView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the click
    // is handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining eight views are click targets only; they all share onViewClicked, which tells
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_scan_qr_code, "method 'onViewClicked'");
    ivScanQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_qr_code, "method 'onViewClicked'");
    ivMyQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_info, "method 'onViewClicked'");
    vInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_favorite, "method 'onViewClicked'");
    itemFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_notification_voice, "method 'onViewClicked'");
    itemNotificationVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_data_storage, "method 'onViewClicked'");
    itemDataStorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_universal, "method 'onViewClicked'");
    itemUniversalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about, "method 'onViewClicked'");
    itemAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment2 target = this.target;
    // A second call throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so the fragment keeps no references to the views once they
    // are released.
    target.mIvAvatar = null;
    target.mTextName = null;
    target.mTextId = null;
    target.ll_bcid_container = null;
    target.itemPrivacySafety = null;

    // Each listener is removed before its kept view is dropped, so the views stop referring back
    // to the fragment through the forwarding listeners.
    itemPrivacySafetyView.setOnClickListener(null);
    itemPrivacySafetyView = null;
    ivScanQrCodeView.setOnClickListener(null);
    ivScanQrCodeView = null;
    ivMyQrCodeView.setOnClickListener(null);
    ivMyQrCodeView = null;
    vInfoView.setOnClickListener(null);
    vInfoView = null;
    itemFavoriteView.setOnClickListener(null);
    itemFavoriteView = null;
    itemNotificationVoiceView.setOnClickListener(null);
    itemNotificationVoiceView = null;
    itemDataStorageView.setOnClickListener(null);
    itemDataStorageView = null;
    itemUniversalView.setOnClickListener(null);
    itemUniversalView = null;
    itemAboutView.setOnClickListener(null);
    itemAboutView = null;
  }
}
