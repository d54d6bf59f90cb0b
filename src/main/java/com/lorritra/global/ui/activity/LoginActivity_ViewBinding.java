/*
 * Attaches LoginActivity's view fields and click handling to a view hierarchy, and detaches them
 * again. The one-argument constructor uses the window's decor view as the source. The two-argument
 * constructor looks up each id and assigns the typed views to the activity's fields. It also gives
 * seven clickable views a debouncing listener that forwards to the activity's single
 * onViewClicked. Those clickable views are kept in this object's own fields because unbind needs
 * them to remove the listeners after it has nulled the activity's fields, and unbind may run only
 * once per instance.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private LoginActivity target;

  /**
   * Views that hold a click listener, kept here so unbind can clear the listener even on views the
   * activity has no field for, such as bt_change_pwd.
   */
  private View ivClearView;
  private View btNextView;
  private View btChangePwdView;
  private View tvAgreementView;
  private View tvPolicyView;
  private View clSelectCountryView;
  private View otherLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // The required-view lookups throw when an id is missing from the source, so a layout lacking
    // any of these views fails at bind time rather than later inside the activity.
    target.tvTermTips = Utils.findRequiredViewAsType(source, R.id.tv_term_tips, "field 'tvTermTips'", TextView.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", LinearLayout.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    View view;
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed the view; the view is found once and then cast, so it serves both roles.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    ivClearView = view;
    // Every click target forwards to the same onViewClicked, so that method must tell the views
    // apart by the View it receives; the debouncing listener drops taps that follow each other too
    // quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onViewClicked'");
    target.mBtNext = Utils.castView(view, R.id.bt_next, "field 'mBtNext'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.btn_loading, "field 'mIvLoading'", ProgressBar.class);
    target.mAreaCode = Utils.findRequiredViewAsType(source, R.id.area_code, "field 'mAreaCode'", EditText.class);
    target.llPolicy = Utils.findRequiredViewAsType(source, R.id.ll_policy, "field 'llPolicy'", LinearLayout.class);
    target.tvLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'tvLoginTitle'", TextView.class);
    target.tvLoginTitleTip = Utils.findRequiredViewAsType(source, R.id.hint_title_tip, "field 'tvLoginTitleTip'", TextView.class);
    target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    target.flHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'flHeader'", FrameLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llLoginType = Utils.findRequiredViewAsType(source, R.id.ll_login_type, "field 'llLoginType'", LinearLayout.class);
    // From here on the views are bound only for clicks, and the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.bt_change_pwd, "method 'onViewClicked'");
    btChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy, "method 'onViewClicked'");
    tvPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_select_country, "method 'onViewClicked'");
    clSelectCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_login, "method 'onViewClicked'");
    otherLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the instance already counts as unbound if a later step throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so any code in the activity
    // that runs after unbind has to check for null.
    target.tvTermTips = null;
    target.tvRead = null;
    target.mEtPwd = null;
    target.mIvClear = null;
    target.mTvCountry = null;
    target.mBtNext = null;
    target.mIvLoading = null;
    target.mAreaCode = null;
    target.llPolicy = null;
    target.tvLoginTitle = null;
    target.tvLoginTitleTip = null;
    target.tvLoginType = null;
    target.flHeader = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.llLoginType = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
    btChangePwdView.setOnClickListener(null);
    btChangePwdView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvPolicyView.setOnClickListener(null);
    tvPolicyView = null;
    clSelectCountryView.setOnClickListener(null);
    clSelectCountryView = null;
    otherLoginView.setOnClickListener(null);
    otherLoginView = null;
  }
}
