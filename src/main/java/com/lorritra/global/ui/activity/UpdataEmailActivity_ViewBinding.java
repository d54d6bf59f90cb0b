/*
 * Connects UpdataEmailActivity's @BindView fields and @OnClick handler to views, as ButterKnife
 * does. The constructor looks up each required view by id, assigns it to the activity field, and
 * routes clicks on the clear icon and Next button through a debouncing listener to onViewClicked.
 * unbind undoes this once: it nulls the fields and detaches both listeners.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.EmailAutoCompleteSpinner;

public class UpdataEmailActivity_ViewBinding implements Unbinder {
  private UpdataEmailActivity target;

  private View ivClearView;

  private View btNextView;

  public UpdataEmailActivity_ViewBinding(UpdataEmailActivity target) {
    // The window's decor view is the search root, so views are found anywhere in the activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public UpdataEmailActivity_ViewBinding(final UpdataEmailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type, so the layout and the fields must stay in step.
    target.mTvHintTitle1 = Utils.findRequiredViewAsType(source, R.id.hint_title1, "field 'mTvHintTitle1'", TextView.class);
    target.mTvHintTitle2 = Utils.findRequiredViewAsType(source, R.id.hint_title2, "field 'mTvHintTitle2'", TextView.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.emailAutoCompleteSpinner = Utils.findRequiredViewAsType(source, R.id.emailAutoCompleteSpinner, "field 'emailAutoCompleteSpinner'", EmailAutoCompleteSpinner.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    // The clear and Next views are kept so that unbind can remove their click listeners.
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onViewClicked'");
    target.mBtNext = Utils.castView(view, R.id.bt_next, "field 'mBtNext'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.btn_loading, "field 'mIvLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    UpdataEmailActivity target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHintTitle1 = null;
    target.mTvHintTitle2 = null;
    target.mEtEmail = null;
    target.emailAutoCompleteSpinner = null;
    target.mIvClear = null;
    target.mBtNext = null;
    target.mIvLoading = null;

    ivClearView.setOnClickListener(null);
    ivClearView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
