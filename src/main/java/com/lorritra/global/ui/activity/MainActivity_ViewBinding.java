/*
 * Binds MainActivity's nav_view bottom navigation into its mainBottom field, and clears that field
 * again in unbind.
 */
package com.lorritra.global.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no nav_view, or if that view is not a
    // BottomNavigationView.
    target.mainBottom = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mainBottom'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainBottom = null;
  }
}
