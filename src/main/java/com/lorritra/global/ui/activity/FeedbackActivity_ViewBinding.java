/*
 * Binds the feedback screen's views into fields of the activity and routes clicks on two text
 * views to its onViewClicked; unbind undoes both. Create the binding only after the layout is set,
 * and unbind it once.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View tvCancelsView;

  private View tvFunctionView;

  /**
   * Searches the whole window decor view, so the content view must already be inflated or the
   * required lookups throw.
   */
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws with this description naming the field and method; castView then checks
    // the view's type.
    view = Utils.findRequiredView(source, R.id.tv_cancels, "field 'tvCancels' and method 'onViewClicked'");
    target.tvCancels = Utils.castView(view, R.id.tv_cancels, "field 'tvCancels'", TextView.class);
    tvCancelsView = view;
    // Both listeners call the same handler, so onViewClicked must tell the views apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_function, "field 'tvFunction' and method 'onViewClicked'");
    target.tvFunction = Utils.castView(view, R.id.tv_function, "field 'tvFunction'", TextView.class);
    tvFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Nulling target first makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancels = null;
    target.tvFunction = null;
    target.ivBack = null;

    tvCancelsView.setOnClickListener(null);
    tvCancelsView = null;
    tvFunctionView.setOnClickListener(null);
    tvFunctionView = null;
  }
}
