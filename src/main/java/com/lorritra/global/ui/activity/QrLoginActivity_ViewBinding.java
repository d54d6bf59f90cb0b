/*
 * Binds the login confirmation screen. It finds eight views in a source view, stores them in the
 * activity's fields, and connects five of them to onViewClicked. Each clickable view is also held
 * in its own field so unbind can remove its listener. unbind then nulls every activity field and
 * the stored views, and a second call throws.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class QrLoginActivity_ViewBinding implements Unbinder {
  private QrLoginActivity target;

  private View view7f0906a3;

  private View view7f0906df;

  private View view7f0906ea;

  private View view7f0902c5;

  private View view7f090624;

  @UiThread
  public QrLoginActivity_ViewBinding(QrLoginActivity target) {
    // The decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrLoginActivity_ViewBinding(final QrLoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_line1 is missing or is not a TextView; the string names the field in that
    // error.
    target.tv_line1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tv_line1'", TextView.class);
    target.tv_line2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tv_line2'", TextView.class);
    // A click target is first fetched as a plain View so the listener can go on it; castView then
    // checks its type for the typed field.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClicked'");
    // castView throws, using the given description, if the view is not a TextView.
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    view7f0906a3 = view;
    // The debouncing listener drops quick repeated taps, so one fast double tap on login posts a
    // single timeout and sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_relogin, "field 'tv_relogin' and method 'onViewClicked'");
    target.tv_relogin = Utils.castView(view, R.id.tv_relogin, "field 'tv_relogin'", TextView.class);
    view7f0906df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scanlogin, "field 'tv_scanlogin' and method 'onViewClicked'");
    target.tv_scanlogin = Utils.castView(view, R.id.tv_scanlogin, "field 'tv_scanlogin'", TextView.class);
    view7f0906ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // pb_loading has no click handler, so only its field is bound.
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onViewClicked'");
    target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    view7f0902c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClicked'");
    // tv_cancel and iv_cancel both route to onViewClicked, where they share the same close branch.
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view7f090624 = view;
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
    QrLoginActivity target = this.target;
    // The first call nulls target, so any later unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_line1 = null;
    target.tv_line2 = null;
    target.tv_login = null;
    target.tv_relogin = null;
    target.tv_scanlogin = null;
    target.pb_loading = null;
    target.iv_cancel = null;
    target.tv_cancel = null;

    // Removing the listeners releases the anonymous listener objects, which capture target.
    view7f0906a3.setOnClickListener(null);
    view7f0906a3 = null;
    view7f0906df.setOnClickListener(null);
    view7f0906df = null;
    view7f0906ea.setOnClickListener(null);
    view7f0906ea = null;
    view7f0902c5.setOnClickListener(null);
    view7f0902c5 = null;
    view7f090624.setOnClickListener(null);
    view7f090624 = null;
  }
}
