/*
 * Binds EmailLoginActivity's views: the constructor looks up each id under the source view, stores
 * it in the activity's fields, and attaches debouncing click listeners that route five ids to
 * onViewClicked. The views with listeners are kept so unbind can detach them. unbind nulls the
 * fields and listeners, and a second call throws IllegalStateException.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.EmailAutoCompleteSpinner;

public class EmailLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null to detect a repeated unbind.
   */
  private EmailLoginActivity target;

  /**
   * These five views are held only so unbind can remove their click listeners.
   */
  private View ivClearView;
  private View btNextView;
  private View tvPhoneLoginView;
  private View tvAgreementView;
  private View tvPolicyView;

  @UiThread
  public EmailLoginActivity_ViewBinding(EmailLoginActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's layout is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailLoginActivity_ViewBinding(final EmailLoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the id is missing or has
    // another type.
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.emailAutoCompleteSpinner = Utils.findRequiredViewAsType(source, R.id.emailAutoCompleteSpinner, "field 'emailAutoCompleteSpinner'", EmailAutoCompleteSpinner.class);
    // The description names both the field and the click method, for use in the lookup error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    ivClearView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "field 'mTvPhoneLogin' and method 'onViewClicked'");
    target.mTvPhoneLogin = Utils.castView(view, R.id.tv_phone_login, "field 'mTvPhoneLogin'", TextView.class);
    tvPhoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hint_title = Utils.findRequiredViewAsType(source, R.id.hint_title, "field 'hint_title'", TextView.class);
    target.hint_title_tip = Utils.findRequiredViewAsType(source, R.id.hint_title_tip, "field 'hint_title_tip'", TextView.class);

    // Agreement and policy have no field in the activity; the view is held here only for unbind.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailLoginActivity target = this.target;
    // Binding can be cleared only once; target is nulled before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmail = null;
    target.emailAutoCompleteSpinner = null;
    target.mIvClear = null;
    target.mBtNext = null;
    target.mIvLoading = null;
    target.mTvPhoneLogin = null;
    target.hint_title = null;
    target.hint_title_tip = null;

    // Removing listeners drops the references the anonymous listeners hold to the activity.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
    tvPhoneLoginView.setOnClickListener(null);
    tvPhoneLoginView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvPolicyView.setOnClickListener(null);
    tvPolicyView = null;
  }
}
