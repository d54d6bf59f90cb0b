/*
 * Binds LoginPassWordActivity to its layout with ButterKnife. The constructor looks up each
 * required view under a root view, stores it in the activity's fields and attaches debouncing
 * click listeners that all forward to onViewClicked. Views with a click listener are also kept in
 * the view fields here, because unbind needs them to detach those listeners after it has cleared
 * the activity's fields. unbind works once per instance.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.TopBarView;

public class LoginPassWordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private LoginPassWordActivity target;

  /**
   * Each of these view fields keeps one view that received a click listener, so unbind can remove
   * that listener later.
   */
  private View view2131296356;

  private View view2131296974;

  private View view2131296425;

  private View view2131297894;

  private View view2131296506;

  private View view2131298082;

  private View view2131296975;

  public LoginPassWordActivity_ViewBinding(LoginPassWordActivity target) {
    // Uses the window's decor view as the lookup root, so each bound id must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPassWordActivity_ViewBinding(final LoginPassWordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is missing, so
    // a layout without this view breaks at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.area_code, "field 'mAreaCode' and method 'onViewClicked'");
    target.mAreaCode = Utils.castView(view, R.id.area_code, "field 'mAreaCode'", TextView.class);
    view2131296356 = view;
    // The debouncing listener forwards the clicked view to onViewClicked, which dispatches on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are looked up and cast in one step, and they need no view
    // field for unbind.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPswd = Utils.findRequiredViewAsType(source, R.id.et_pswd, "field 'mEtPswd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    view2131296974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear1, "field 'mIvClear1' and method 'onViewClicked'");
    target.mIvClear1 = Utils.castView(view, R.id.iv_clear1, "field 'mIvClear1'", ImageView.class);
    view2131296975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvLogionView = Utils.findRequiredViewAsType(source, R.id.cbDisplayPassword, "field 'mIvLogionView'", CheckBox.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'mBtNext' and method 'onViewClicked'");
    target.mBtNext = Utils.castView(view, R.id.bt_login, "field 'mBtNext'", Button.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBarView.class);
    // tv_forget, cl_select_country and tv_vCode_login receive only a click listener; the activity
    // keeps no field for them.
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
    view2131297894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_select_country, "method 'onViewClicked'");
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vCode_login, "method 'onViewClicked'");
    view2131298082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPassWordActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call fail the check above.
    this.target = null;

    // Drops the activity's references to its views once the bindings end.
    target.mAreaCode = null;
    target.mEtPhone = null;
    target.mEtPswd = null;
    target.mIvClear = null;
    target.mIvClear1 = null;
    target.mIvLogionView = null;
    target.mTvCountry = null;
    target.mBtNext = null;
    target.mTopBar = null;

    // Removes each stored listener so a late click cannot reach the unbound activity through
    // onViewClicked.
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296974.setOnClickListener(null);
    view2131296974 = null;
    view2131296975.setOnClickListener(null);
    view2131296975 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131297894.setOnClickListener(null);
    view2131297894 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131298082.setOnClickListener(null);
    view2131298082 = null;
  }
}
