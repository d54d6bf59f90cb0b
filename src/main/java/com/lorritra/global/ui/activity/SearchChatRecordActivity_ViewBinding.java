/*
 * Connects SearchChatRecordActivity's annotated view fields to the views found under a source
 * view, and sends clicks on six views to its onViewClicked. The one-argument constructor searches
 * the window's decor view, so it must run after the activity's layout has been set. unbind
 * reverses all of this: it nulls the activity's fields and detaches every click listener, and a
 * second call throws.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class SearchChatRecordActivity_ViewBinding implements Unbinder {
  private SearchChatRecordActivity target;

  /**
   * These references exist only so unbind can detach listeners later; most of these views have no
   * field on the activity.
   */
  private View ivClearView;

  private View btCancelView;

  private View llCantactView;

  private View llGroupView;

  private View llRecordView;

  private View llChanelView;

  @UiThread
  public SearchChatRecordActivity_ViewBinding(SearchChatRecordActivity target) {
    // Uses the whole window as the search root, so every view ID below must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchChatRecordActivity_ViewBinding(final SearchChatRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has the wrong type; the
    // quoted description names the field in that error.
    target.mEtSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'mEtSearchText'", EditText.class);
    // iv_clear is both stored in mIvClear and wired to onViewClicked, so one lookup feeds both the
    // field and ivClearView.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    ivClearView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap does not call onViewClicked
    // twice, for example finishing twice from the cancel button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mClSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'mClSearch'", LinearLayout.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mRvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mRvSearchList'", RecyclerView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cantact, "method 'onViewClicked'");
    llCantactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group, "method 'onViewClicked'");
    llGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'onViewClicked'");
    llRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chanel, "method 'onViewClicked'");
    llChanelView = view;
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
    SearchChatRecordActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, activity code that runs later, such as its delayed focus task,
    // must check for null before using a view.
    target.mEtSearchText = null;
    target.mIvClear = null;
    target.mClSearch = null;
    target.mLlTop = null;
    target.mRvSearchList = null;
    target.mIvSearch = null;

    // Detaching listeners releases the anonymous listeners, which hold a reference to the
    // activity.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    llCantactView.setOnClickListener(null);
    llCantactView = null;
    llGroupView.setOnClickListener(null);
    llGroupView = null;
    llRecordView.setOnClickListener(null);
    llRecordView = null;
    llChanelView.setOnClickListener(null);
    llChanelView = null;
  }
}
