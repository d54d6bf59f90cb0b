/*
 * Binds EditGroupNickNameActivity's four views from a root view and routes clicks on the cancel
 * and finish text views to its onViewClicked. The one-argument constructor uses the window's decor
 * view as that root. unbind clears the activity's fields and both click listeners and can run only
 * once.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class EditGroupNickNameActivity_ViewBinding implements Unbinder {
  private EditGroupNickNameActivity target;

  /**
   * Kept so unbind can remove the listener after the activity reference has been dropped.
   */
  private View tvCancelsView;

  private View tvFinishView;

  public EditGroupNickNameActivity_ViewBinding(EditGroupNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditGroupNickNameActivity_ViewBinding(final EditGroupNickNameActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancels, "field 'mTvCancels' and method 'onViewClicked'");
    target.mTvCancels = Utils.castView(view, R.id.tv_cancels, "field 'mTvCancels'", TextView.class);
    tvCancelsView = view;
    // The debouncing listener ignores repeat clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mEtNickName'", EditText.class);
  }

  @Override
  public void unbind() {
    EditGroupNickNameActivity target = this.target;
    // A second call throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTop = null;
    target.mTvCancels = null;
    target.mTvFinish = null;
    target.mEtNickName = null;

    tvCancelsView.setOnClickListener(null);
    tvCancelsView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
