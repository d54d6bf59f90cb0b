/*
 * Binds EmailSettingActivity's top bar and email text to its fields and routes bt_change clicks to
 * the no-argument onViewClicked. unbind nulls the fields, removes the listener, and throws if it
 * is called twice.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class EmailSettingActivity_ViewBinding implements Unbinder {
  private EmailSettingActivity target;

  private View btChangeView;

  @UiThread
  public EmailSettingActivity_ViewBinding(EmailSettingActivity target) {
    // Searches from the window's decor view, so any id in the layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailSettingActivity_ViewBinding(final EmailSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    // bt_change has no activity field; the view is held only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.bt_change, "method 'onViewClicked'");
    btChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailSettingActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTop = null;
    target.mTvEmail = null;

    btChangeView.setOnClickListener(null);
    btChangeView = null;
  }
}
