/*
 * Binds the top bar, WebView and progress bar of a web page screen into WebActivity's fields,
 * looking each up by id under the decor view or a given root. unbind nulls those fields and throws
 * if the bindings were already cleared.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.TopBarView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type throws at bind time, naming the field.
    target.mTbvTopbar = Utils.findRequiredViewAsType(source, R.id.tbv_topbar, "field 'mTbvTopbar'", TopBarView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'webView'", WebView.class);
    target.mWebProgress = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'mWebProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbvTopbar = null;
    target.webView = null;
    target.mWebProgress = null;
  }
}
