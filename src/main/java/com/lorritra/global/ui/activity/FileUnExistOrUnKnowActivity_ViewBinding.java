/*
 * Binds the activity's view fields by id and routes clicks on the forward, next, cancel/redownload
 * and back views to onViewClicked. The constructor must run after the layout is set, since every
 * lookup is required; unbind clears the fields and listeners and may be called only once.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.framework.view.progressView.CirclePercentView;
import com.lorritra.global.R;

public class FileUnExistOrUnKnowActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; its null value is how a second unbind is detected.
   */
  private FileUnExistOrUnKnowActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View viewForward;

  private View viewNext;

  private View viewCancelRedown;

  private View viewBack;

  public FileUnExistOrUnKnowActivity_ViewBinding(FileUnExistOrUnKnowActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public FileUnExistOrUnKnowActivity_ViewBinding(final FileUnExistOrUnKnowActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with the given description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.forward_view, "field 'mForwardView' and method 'onViewClicked'");
    target.mForwardView = Utils.castView(view, R.id.forward_view, "field 'mForwardView'", ImageView.class);
    viewForward = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, then calls
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFileType = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'ivFileType'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileName'", TextView.class);
    target.mLlDes = Utils.findRequiredViewAsType(source, R.id.ll_des, "field 'mLlDes'", LinearLayout.class);
    target.mDownloading = Utils.findRequiredViewAsType(source, R.id.downloading, "field 'mDownloading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onViewClicked'");
    target.mBtNext = Utils.castView(view, R.id.bt_next, "field 'mBtNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDownloadProgress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'mDownloadProgress'", CirclePercentView.class);
    target.mExpired = Utils.findRequiredViewAsType(source, R.id.expired, "field 'mExpired'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_redown, "field 'mCancelRedown' and method 'onViewClicked'");
    target.mCancelRedown = Utils.castView(view, R.id.cancel_redown, "field 'mCancelRedown'", TextView.class);
    viewCancelRedown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_file_size = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tv_file_size'", TextView.class);
    // The back button has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FileUnExistOrUnKnowActivity target = this.target;
    // Calling unbind twice throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mForwardView = null;
    target.ivFileType = null;
    target.mTvTitle = null;
    target.mFileName = null;
    target.mLlDes = null;
    target.mDownloading = null;
    target.mBtNext = null;
    target.mDownloadProgress = null;
    target.mExpired = null;
    target.mCancelRedown = null;
    target.tv_file_size = null;

    // Removing listeners ensures the views no longer call back into the activity after unbind.
    viewForward.setOnClickListener(null);
    viewForward = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewCancelRedown.setOnClickListener(null);
    viewCancelRedown = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
