/*
 * Connects AboutActivity to its layout. The constructor looks up each required view in the source
 * hierarchy, stores five of them in the activity's fields, and gives eight clickable views a
 * debouncing listener that forwards to onViewClicked. The clicked views are also kept here, so
 * that unbind can later detach their listeners and clear both the activity fields and its own
 * references, releasing the activity.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which also marks the binding as cleared.
   */
  private AboutActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View llVersionView;
  private View llPolicyView;
  private View llAgreementView;
  private View llFeedbackView;
  private View tvPolicyView;
  private View tvAgreementView;
  private View llSharedAppView;
  private View llGoMarkView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Binding against the decor view searches the whole window, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type.
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mIvHaveUpdate = Utils.findRequiredViewAsType(source, R.id.iv_have_update, "field 'mIvHaveUpdate'", ImageView.class);
    // ll_version is both a field and a click target, so it is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_version, "field 'mLl_version' and method 'onViewClicked'");
    target.mLl_version = Utils.castView(view, R.id.ll_version, "field 'mLl_version'", LinearLayout.class);
    llVersionView = view;
    // DebouncingOnClickListener drops a tap that comes right after another before calling doClick,
    // so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The divider is bound as a plain View, with no cast and no listener.
    target.mll_version_diver = Utils.findRequiredView(source, R.id.ll_version_diver, "field 'mll_version_diver'");
    // These seven ids have no field; they are looked up only to attach the shared onViewClicked
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_policy, "method 'onViewClicked'");
    llPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agreement, "method 'onViewClicked'");
    llAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onViewClicked'");
    llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy, "method 'onViewClicked'");
    tvPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shared_app, "method 'onViewClicked'");
    llSharedAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_go_mark, "method 'onViewClicked'");
    llGoMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are cleared so that the views they point to can be collected.
    target.mIvLogo = null;
    target.mTvVersion = null;
    target.mIvHaveUpdate = null;
    target.mLl_version = null;
    target.mll_version_diver = null;

    // Each listener holds the target, so detaching it stops taps from reaching a torn-down
    // activity.
    llVersionView.setOnClickListener(null);
    llVersionView = null;
    llPolicyView.setOnClickListener(null);
    llPolicyView = null;
    llAgreementView.setOnClickListener(null);
    llAgreementView = null;
    llFeedbackView.setOnClickListener(null);
    llFeedbackView = null;
    tvPolicyView.setOnClickListener(null);
    tvPolicyView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    llSharedAppView.setOnClickListener(null);
    llSharedAppView = null;
    llGoMarkView.setOnClickListener(null);
    llGoMarkView = null;
  }
}
