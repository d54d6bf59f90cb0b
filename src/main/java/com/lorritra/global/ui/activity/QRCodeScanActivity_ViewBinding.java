/*
 * Finds the scan screen's views inside a source view, stores them in the activity's fields, and
 * sends clicks on five of them to the activity's single onViewClicked handler. Each clickable view
 * is also kept in its own field, so unbind can remove its listener later. unbind clears the
 * activity's fields and those listeners, and it may run only once per binding.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.lorritra.global.R;
import com.lorritra.global.widget.TopBarView;

public class QRCodeScanActivity_ViewBinding implements Unbinder {
  private QRCodeScanActivity target;

  private View view7f090384;

  private View view7f090455;

  private View view7f090456;

  private View view7f0902e7;

  private View view7f0906b3;

  @UiThread
  public QRCodeScanActivity_ViewBinding(QRCodeScanActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeScanActivity_ViewBinding(final QRCodeScanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the quoted
    // string only labels that error.
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZBarView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBarView.class);
    // A single lookup feeds both the field and the click listener, so both refer to the same view
    // object.
    view = Utils.findRequiredView(source, R.id.ll_flash, "field 'll_flash' and method 'onViewClicked'");
    target.ll_flash = view;
    view7f090384 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvFlash = Utils.findRequiredViewAsType(source, R.id.iv_flash, "field 'mIvFlash'", ImageView.class);
    target.mTvFlash = Utils.findRequiredViewAsType(source, R.id.tv_flash, "field 'mTvFlash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_picture, "field 'my_picture' and method 'onViewClicked'");
    target.my_picture = view;
    view7f090455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_qr, "field 'my_qr' and method 'onViewClicked'");
    target.my_qr = view;
    view7f090456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button and tv_myqrcode are bound for clicks only; the activity has no field for
    // them, so only the stored view keeps a reference.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onViewClicked'");
    view7f0902e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_myqrcode, "method 'onViewClicked'");
    view7f0906b3 = view;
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
    QRCodeScanActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZXingView = null;
    target.mTopBar = null;
    target.ll_flash = null;
    target.mIvFlash = null;
    target.mTvFlash = null;
    target.my_picture = null;
    target.my_qr = null;

    // Removing the listeners drops the anonymous listener objects, which capture target and would
    // otherwise keep referring to the activity.
    view7f090384.setOnClickListener(null);
    view7f090384 = null;
    view7f090455.setOnClickListener(null);
    view7f090455 = null;
    view7f090456.setOnClickListener(null);
    view7f090456 = null;
    view7f0902e7.setOnClickListener(null);
    view7f0902e7 = null;
    view7f0906b3.setOnClickListener(null);
    view7f0906b3 = null;
  }
}
