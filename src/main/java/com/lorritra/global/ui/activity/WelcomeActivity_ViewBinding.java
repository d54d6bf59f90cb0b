/*
 * Binds the icon, two text views and the next button of a welcome screen into WelcomeActivity's
 * fields and sends clicks on the next, policy and agreement views to onViewClicked. The three
 * clicked views are kept so unbind can detach their listeners after nulling the activity's fields.
 * unbind throws if the bindings were already cleared.
 */
package com.lorritra.global.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lorritra.global.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View view7f0900aa;

  private View view7f0906d4;

  private View view7f090619;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", LottieAnimationView.class);
    // Plain View lookups need no cast; a missing id still throws at bind time.
    target.welcomes = Utils.findRequiredView(source, R.id.welcomes, "field 'welcomes'");
    target.slogan = Utils.findRequiredView(source, R.id.slogan, "field 'slogan'");
    // bt_next both fills the next field and gets a handler; the policy and agreement views are
    // looked up only for their handlers.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'next' and method 'onViewClicked'");
    target.next = view;
    view7f0900aa = view;
    // The debouncing listener ignores further clicks until the main thread has moved on from the
    // first, so a quick double tap on next is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy, "method 'onViewClicked'");
    view7f0906d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    view7f090619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.welcomes = null;
    target.slogan = null;
    target.next = null;

    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
    view7f0906d4.setOnClickListener(null);
    view7f0906d4 = null;
    view7f090619.setOnClickListener(null);
    view7f090619 = null;
  }
}
