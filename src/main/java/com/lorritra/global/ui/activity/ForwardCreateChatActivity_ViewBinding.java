/*
 * Binds the forward screen's five view fields by id and attaches a debounced click listener to the
 * cancel button that calls onViewClicked. unbind clears the fields and detaches that listener. A
 * second unbind throws, because the target reference is cleared first.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.framework.view.IndexBar.widget.IndexBar;
import com.lorritra.global.R;

public class ForwardCreateChatActivity_ViewBinding implements Unbinder {
  private ForwardCreateChatActivity target;

  private View tvCancelsView;

  public ForwardCreateChatActivity_ViewBinding(ForwardCreateChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForwardCreateChatActivity_ViewBinding(final ForwardCreateChatActivity target, View source) {
    this.target = target;

    View view;
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_create_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mAddNumber = Utils.findRequiredViewAsType(source, R.id.add_number, "field 'mAddNumber'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    // The cancel view is kept in tvCancelsView so unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_cancels, "method 'onViewClicked'");
    tvCancelsView = view;
    // Butterknife's debouncing listener drops clicks that follow too closely, so a double tap
    // cannot finish the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ForwardCreateChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.mRecyclerView = null;
    target.mAddNumber = null;
    target.mDivider = null;

    // Detaching the listener drops the anonymous listener's hold on the activity.
    tvCancelsView.setOnClickListener(null);
    tvCancelsView = null;
  }
}
