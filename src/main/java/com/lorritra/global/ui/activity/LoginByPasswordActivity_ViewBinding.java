/*
 * Binds LoginByPasswordActivity's annotated fields to views found by id in the given source, which
 * is the decor view by default. Taps on tv_vCode_login are routed to onViewClicked. unbind
 * reverses this once, nulling the fields and removing the one click listener this object
 * installed.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.TopBarView;

public class LoginByPasswordActivity_ViewBinding implements Unbinder {
  private LoginByPasswordActivity target;

  /**
   * Kept so unbind can remove the listener from this view.
   */
  private View tvVCodeLoginView;

  public LoginByPasswordActivity_ViewBinding(LoginByPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginByPasswordActivity_ViewBinding(final LoginByPasswordActivity target, View source) {
    this.target = target;

    // Missing ids make these lookups throw, so the layout must contain every bound view; Next and
    // the clear icon get their listeners in the activity, not here.
    target.etPswd = Utils.findRequiredViewAsType(source, R.id.et_pswd, "field 'etPswd'", EditText.class);
    target.ivClear1 = Utils.findRequiredViewAsType(source, R.id.iv_clear1, "field 'ivClear1'", ImageView.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
    target.btnLoading = Utils.findRequiredViewAsType(source, R.id.btn_loading, "field 'btnLoading'", ProgressBar.class);
    target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    target.hintTitlTip = Utils.findRequiredViewAsType(source, R.id.hint_title_tip, "field 'hintTitlTip'", TextView.class);
    View view;
    // Found once and used both as the tv_vCode_login field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_vCode_login, "field 'tv_vCode_login' and method 'onViewClicked'");
    target.tv_vCode_login = Utils.castView(view, R.id.tv_vCode_login, "field 'tv_vCode_login'", TextView.class);
    tvVCodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBarView'", TopBarView.class);
    target.input_container = Utils.findRequiredViewAsType(source, R.id.input_container, "field 'input_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginByPasswordActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is why its delayed focus callback
    // checks etPswd first.
    target.etPswd = null;
    target.ivClear1 = null;
    target.btNext = null;
    target.btnLoading = null;
    target.tvForgetPassword = null;
    target.hintTitlTip = null;
    target.tv_vCode_login = null;
    target.topBarView = null;
    target.input_container = null;

    tvVCodeLoginView.setOnClickListener(null);
    tvVCodeLoginView = null;
  }
}
