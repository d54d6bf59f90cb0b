/*
 * Connects MineFragment's bound fields and click handler to the views under a given root view. It
 * follows the same pattern as the binding for MineFragment2, but over a different set of ids.
 * Seven views are both stored in fields and given a DebouncingOnClickListener that forwards to
 * onViewClicked. Three more are stored as fields only. unbind clears all ten fields, removes the
 * seven listeners and may run only once.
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

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * One per clickable view, kept so that unbind can detach its listener.
   */
  private View meSaoQrView;
  private View meMyqrView;
  private View meFavoriteView;
  private View mePrivacyView;
  private View meSettingView;
  private View meAboutView;
  private View mePersonalView;

  /**
   * Every id here must exist in source; a missing or wrongly typed view fails the lookup, and the
   * description string appears in the error message.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    View view;
    // Found as a plain View, cast to MeItemView for the field, then given the forwarding listener;
    // the next five entries repeat this pattern.
    view = Utils.findRequiredView(source, R.id.me_sao_qr, "field 'mMeSaoQr' and method 'onViewClicked'");
    target.mMeSaoQr = Utils.castView(view, R.id.me_sao_qr, "field 'mMeSaoQr'", MeItemView.class);
    meSaoQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_myqr, "field 'mMeMyqr' and method 'onViewClicked'");
    target.mMeMyqr = Utils.castView(view, R.id.me_myqr, "field 'mMeMyqr'", MeItemView.class);
    meMyqrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_favorite, "field 'mMeFavorite' and method 'onViewClicked'");
    target.mMeFavorite = Utils.castView(view, R.id.me_favorite, "field 'mMeFavorite'", MeItemView.class);
    meFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_privacy, "field 'mMePrivacy' and method 'onViewClicked'");
    target.mMePrivacy = Utils.castView(view, R.id.me_privacy, "field 'mMePrivacy'", MeItemView.class);
    mePrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_setting, "field 'mMeSetting' and method 'onViewClicked'");
    target.mMeSetting = Utils.castView(view, R.id.me_setting, "field 'mMeSetting'", MeItemView.class);
    meSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_about, "field 'mMeAbout' and method 'onViewClicked'");
    target.mMeAbout = Utils.castView(view, R.id.me_about, "field 'mMeAbout'", MeItemView.class);
    meAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The personal entry is the only clickable view cast to LinearLayout rather than MeItemView.
    view = Utils.findRequiredView(source, R.id.me_personal, "field 'mMePersonal' and method 'onViewClicked'");
    target.mMePersonal = Utils.castView(view, R.id.me_personal, "field 'mMePersonal'", LinearLayout.class);
    mePersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three are looked up already typed and get no listener; the name and id views use the
    // text_name and text_id ids, unlike tv_name and tv_id in MineFragment2.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextId = Utils.findRequiredViewAsType(source, R.id.text_id, "field 'mTextId'", TextView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Throws on a second call because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMeSaoQr = null;
    target.mMeMyqr = null;
    target.mMeFavorite = null;
    target.mMePrivacy = null;
    target.mMeSetting = null;
    target.mMeAbout = null;
    target.mMePersonal = null;
    target.mIvAvatar = null;
    target.mTextName = null;
    target.mTextId = null;

    // Detaching each listener before dropping its view keeps the views from referring back to the
    // fragment.
    meSaoQrView.setOnClickListener(null);
    meSaoQrView = null;
    meMyqrView.setOnClickListener(null);
    meMyqrView = null;
    meFavoriteView.setOnClickListener(null);
    meFavoriteView = null;
    mePrivacyView.setOnClickListener(null);
    mePrivacyView = null;
    meSettingView.setOnClickListener(null);
    meSettingView = null;
    meAboutView.setOnClickListener(null);
    meAboutView = null;
    mePersonalView.setOnClickListener(null);
    mePersonalView = null;
  }
}
