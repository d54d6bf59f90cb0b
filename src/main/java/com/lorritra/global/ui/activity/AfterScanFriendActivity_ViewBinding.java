/*
 * Connects AfterScanFriendActivity's annotated fields and click handler to views in its layout,
 * and releases them again. The constructor finds each view by id, throwing when a required one is
 * missing, casts it to the field type, and routes clicks on four views to onViewClicked. Those
 * four views are kept in fields so unbind can remove their listeners. unbind may run once: it
 * clears the target first and throws on a second call.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.SettingList;
import com.lorritra.global.widget.TopBarView;

public class AfterScanFriendActivity_ViewBinding implements Unbinder {
  private AfterScanFriendActivity target;

  private View view7f0903d7;

  private View view7f09034e;

  private View view7f0906cb;

  private View view7f09055a;

  public AfterScanFriendActivity_ViewBinding(AfterScanFriendActivity target) {
    // Binds against the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AfterScanFriendActivity_ViewBinding(final AfterScanFriendActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBarView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    // The send-message row is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.ll_send_msg, "field 'mLlSendMsg' and method 'onViewClicked'");
    target.mLlSendMsg = Utils.castView(view, R.id.ll_send_msg, "field 'mLlSendMsg'", SettingList.class);
    view7f0903d7 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_friend, "field 'mLlAddFriend' and method 'onViewClicked'");
    target.mLlAddFriend = Utils.castView(view, R.id.ll_add_friend, "field 'mLlAddFriend'", SettingList.class);
    view7f09034e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'nickName'", TextView.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'phoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_alert, "field 'mTvPhoneAlert' and method 'onViewClicked'");
    target.mTvPhoneAlert = Utils.castView(view, R.id.tv_phone_alert, "field 'mTvPhoneAlert'", TextView.class);
    view7f0906cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_userId, "field 'mTvUserId'", TextView.class);
    // The common-groups row has no field in the activity, only a click binding.
    view = Utils.findRequiredView(source, R.id.sl_common_groups, "method 'onViewClicked'");
    view7f09055a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AfterScanFriendActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mIvAvatar = null;
    target.mLlSendMsg = null;
    target.mLlAddFriend = null;
    target.nickName = null;
    target.phoneNum = null;
    target.mTvPhoneAlert = null;
    target.mTvName = null;
    target.mTvUserId = null;

    // Removing the listeners stops these views from holding references back to the activity.
    view7f0903d7.setOnClickListener(null);
    view7f0903d7 = null;
    view7f09034e.setOnClickListener(null);
    view7f09034e = null;
    view7f0906cb.setOnClickListener(null);
    view7f0906cb = null;
    view7f09055a.setOnClickListener(null);
    view7f09055a = null;
  }
}
