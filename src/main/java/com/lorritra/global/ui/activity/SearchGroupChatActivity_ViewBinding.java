/*
 * Links SearchGroupChatActivity's annotated fields and click handler to views found under a root
 * view, and undoes the link on unbind. The one-argument constructor uses the window's decor view
 * as root; each required lookup fails when the id is missing or the view has another type. Clicks
 * on the clear icon and the cancel button both go to onViewClicked through a debouncing listener.
 * Both views are kept so unbind can detach those listeners.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class SearchGroupChatActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks that unbind has already run.
   */
  private SearchGroupChatActivity target;

  /**
   * Kept only so unbind can remove the click listener from the iv_clear view.
   */
  private View view7f0902ce;

  /**
   * Kept only so unbind can remove the click listener from the bt_cancel view.
   */
  private View view7f0900a0;

  public SearchGroupChatActivity_ViewBinding(SearchGroupChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchGroupChatActivity_ViewBinding(final SearchGroupChatActivity target, View source) {
    this.target = target;

    View view;
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mClSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'mClSearch'", LinearLayout.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mEtSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'mEtSearchText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    view7f0902ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mRvSearchList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
    view7f0900a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchGroupChatActivity target = this.target;
    // A second unbind throws instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTop = null;
    target.mClSearch = null;
    target.mIvSearch = null;
    target.mEtSearchText = null;
    target.mIvClear = null;
    target.mRvSearchList = null;

    view7f0902ce.setOnClickListener(null);
    view7f0902ce = null;
    view7f0900a0.setOnClickListener(null);
    view7f0900a0 = null;
  }
}
