/*
 * Finds fourteen views of NewSearchFriendActivity by id and stores each one in the matching field.
 * It covers the search bar, the clear and back icons, the result list and the empty-result views.
 * unbind sets all of them back to null. No click listeners are attached here, so any reaction to
 * these views has to be wired up in the activity.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class NewSearchFriendActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the bindings as already cleared.
   */
  private NewSearchFriendActivity target;

  public NewSearchFriendActivity_ViewBinding(NewSearchFriendActivity target) {
    // The default root is the window's decor view, so every id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public NewSearchFriendActivity_ViewBinding(NewSearchFriendActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a mismatched type throws at bind time, before the
    // screen is used, and names the field in the message.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // cl_search is bound as a LinearLayout, so the layout must declare a LinearLayout or a
    // subclass for that id, or binding fails.
    target.clSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'clSearch'", LinearLayout.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvAddTips = Utils.findRequiredViewAsType(source, R.id.tv_add_tips, "field 'tvAddTips'", TextView.class);
    target.llSearchContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_container, "field 'llSearchContainer'", LinearLayout.class);
    target.rvChatList = Utils.findRequiredViewAsType(source, R.id.rv_chatList, "field 'rvChatList'", RecyclerView.class);
    target.llNotSearch = Utils.findRequiredViewAsType(source, R.id.ll_not_search, "field 'llNotSearch'", LinearLayout.class);
    target.tvNotUser = Utils.findRequiredViewAsType(source, R.id.tv_not_user, "field 'tvNotUser'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvShowSearch = Utils.findRequiredViewAsType(source, R.id.tv_show_search, "field 'tvShowSearch'", TextView.class);
    target.llSearchBtn = Utils.findRequiredViewAsType(source, R.id.ll_search_btn, "field 'llSearchBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewSearchFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so calling unbind again throws instead of nulling a
    // detached activity.
    this.target = null;

    // Nulling each field drops the activity's references to its views once the bindings are
    // released.
    target.tvCancel = null;
    target.ivBack = null;
    target.title = null;
    target.clSearch = null;
    target.mIvClear = null;
    target.etSearch = null;
    target.tvAddTips = null;
    target.llSearchContainer = null;
    target.rvChatList = null;
    target.llNotSearch = null;
    target.tvNotUser = null;
    target.tvName = null;
    target.tvShowSearch = null;
    target.llSearchBtn = null;
  }
}
