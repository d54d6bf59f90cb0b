package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.AvatarSearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GroupAdminAddActivity_ViewBinding implements Unbinder {
  private GroupAdminAddActivity target;

  private View viewTvCancels;

  private View viewFlBottom;

  public GroupAdminAddActivity_ViewBinding(GroupAdminAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupAdminAddActivity_ViewBinding(GroupAdminAddActivity target, View source) {
    this.target = target;

    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.avatarSearchView = Utils.findRequiredViewAsType(source, R.id.avatar_search_view, "field 'avatarSearchView'", AvatarSearchView.class);
    target.mRvChatList = Utils.findRequiredViewAsType(source, R.id.rv_chatList, "field 'mRvChatList'", RecyclerView.class);
    target.mRefreshChatContent = Utils.findRequiredViewAsType(source, R.id.refresh_chatContent, "field 'mRefreshChatContent'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancels, "field 'mTvCancels' and method 'onViewClicked'");
    target.mTvCancels = Utils.castView(view, R.id.tv_cancels, "field 'mTvCancels'", TextView.class);
    viewTvCancels = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_bottom, "field 'mFlBottom' and method 'onViewClicked'");
    target.mFlBottom = Utils.castView(view, R.id.fl_bottom, "field 'mFlBottom'", LinearLayout.class);
    viewFlBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mAddNumber = Utils.findRequiredViewAsType(source, R.id.add_number, "field 'mAddNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupAdminAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.avatarSearchView = null;
    target.mRvChatList = null;
    target.mRefreshChatContent = null;
    target.mTvCancels = null;
    target.mLlTop = null;
    target.mFlBottom = null;
    target.mTvDelete = null;
    target.mAddNumber = null;

    viewTvCancels.setOnClickListener(null);
    viewTvCancels = null;
    viewFlBottom.setOnClickListener(null);
    viewFlBottom = null;
  }
}
