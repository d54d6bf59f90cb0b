/*
 * Binds ComprehensiveSearchSubdivideActivity to its layout. Required views are found by id and
 * cast into ten activity fields. The clear, cancel and back views get debounced listeners that all
 * call target.onViewClicked. The one-argument constructor searches the window decor view, so the
 * layout must be set first. unbind clears the fields and listeners, and it throws if called twice.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.SearchNoResultView;

public class ComprehensiveSearchSubdivideActivity_ViewBinding implements Unbinder {
  private ComprehensiveSearchSubdivideActivity target;

  private View ivClearView;

  private View btCancelView;

  /**
   * The back view has no activity field; it is kept only so unbind can remove its listener.
   */
  private View ivBackView;

  public ComprehensiveSearchSubdivideActivity_ViewBinding(ComprehensiveSearchSubdivideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComprehensiveSearchSubdivideActivity_ViewBinding(
      final ComprehensiveSearchSubdivideActivity target, View source) {
    this.target = target;

    View view;
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.etSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'etSearchText'", EditText.class);
    // One lookup serves both the ivClear field and its listener: the view is found as a plain
    // View, cast for the field, then reused.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'clSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onViewClicked'");
    target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", TextView.class);
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvNetHint = Utils.findRequiredViewAsType(source, R.id.tv_net_hint, "field 'tvNetHint'", TextView.class);
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
    // The no-result view is bound as the custom SearchNoResultView, so the view at this id must be
    // that type or the cast check fails.
    target.tvNoMatchResult = Utils.findRequiredViewAsType(source, R.id.tv_no_match_result, "field 'tvNoMatchResult'", SearchNoResultView.class);
    // The field name and the resource id differ here; recordHead is the id the layout must define.
    target.tvRecordHead = Utils.findRequiredViewAsType(source, R.id.recordHead, "field 'tvRecordHead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ComprehensiveSearchSubdivideActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.etSearchText = null;
    target.ivClear = null;
    target.clSearch = null;
    target.btCancel = null;
    target.llTop = null;
    target.tvNetHint = null;
    target.rvSearchList = null;
    target.tvNoMatchResult = null;
    target.tvRecordHead = null;

    ivClearView.setOnClickListener(null);
    ivClearView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
