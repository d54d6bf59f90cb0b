/*
 * Binds the views of CreateGroupChatActivity to its fields and routes clicks on three of them to
 * the activity's onViewClicked. The constructor looks up each view by resource id under a root
 * view and stores it on the target. unbind later clears those fields and detaches the listeners.
 * The two steps must run in that order, and unbind only once.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.framework.view.IndexBar.widget.IndexBar;
import com.lorritra.global.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * One instance serves exactly one activity; unbind ends its use.
 */
public class CreateGroupChatActivity_ViewBinding implements Unbinder {
  private CreateGroupChatActivity target;

  /**
   * The cancel, bottom bar and confirm views are kept so unbind can remove their click listeners.
   */
  private View cancelsView;

  private View llBottomView;

  private View confirmView;

  /**
   * Uses the window's decor view as the root, so every id below is searched in the whole activity
   * layout.
   */
  public CreateGroupChatActivity_ViewBinding(CreateGroupChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, so a layout
   * change that drops or retypes one of these views fails here rather than later.
   */
  public CreateGroupChatActivity_ViewBinding(final CreateGroupChatActivity target, View source) {
    this.target = target;

    target.mRefreshChatContent = Utils.findRequiredViewAsType(source, R.id.refresh_chatContent, "field 'mRefreshChatContent'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancels, "field 'mTvCancels' and method 'onViewClicked'");
    target.mTvCancels = Utils.castView(view, R.id.tv_cancels, "field 'mTvCancels'", TextView.class);
    cancelsView = view;
    // DebouncingOnClickListener ignores a second click that arrives right after the first, which
    // keeps a double tap from firing the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The cancel, bottom bar and confirm views all call the same onViewClicked, which tells
        // them apart by the clicked view it receives.
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom' and method 'onViewClicked'");
    target.mLlBottom = Utils.castView(view, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    llBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.indexBarGroup = Utils.findRequiredViewAsType(source, R.id.indexBarGroup, "field 'indexBarGroup'", ViewGroup.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_create_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mAddNumber = Utils.findRequiredViewAsType(source, R.id.add_number, "field 'mAddNumber'", TextView.class);
    // mLvSearch is bound as a plain View, so it needs no cast.
    target.mLvSearch = Utils.findRequiredView(source, R.id.iv_search, "field 'mLvSearch'");
    target.mLl_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLl_search'", LinearLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
    target.rlRounds = Utils.findRequiredViewAsType(source, R.id.rl_roundview, "field 'rlRounds'", RecyclerView.class);
    target.llChatSearch = Utils.findRequiredViewAsType(source, R.id.ll_chat_search, "field 'llChatSearch'", LinearLayout.class);
    target.vHintNoContacts = Utils.findRequiredView(source, R.id.hint_no_contacts, "field 'vHintNoContacts'");
  }

  /**
   * Clears target first, so a second call throws IllegalStateException instead of failing on null
   * views.
   */
  @Override
  public void unbind() {
    CreateGroupChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshChatContent = null;
    target.mTvCancels = null;
    target.mTitle = null;
    target.mLlBottom = null;
    target.mTvDelete = null;
    target.indexBarGroup = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.tvConfirm = null;
    target.mRecyclerView = null;
    target.mAddNumber = null;
    target.mLvSearch = null;
    target.mLl_search = null;
    target.tvSearch = null;
    target.rlRounds = null;
    target.llChatSearch = null;
    target.vHintNoContacts = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reach it after unbind.
    cancelsView.setOnClickListener(null);
    cancelsView = null;
    llBottomView.setOnClickListener(null);
    llBottomView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
