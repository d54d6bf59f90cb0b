package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.SettingList;
import com.lorritra.global.widget.TopBarView;

public class FriendDetailsMoreActivity_ViewBinding implements Unbinder {
    private FriendDetailsMoreActivity target;

    private View viewSlCommonGroup;
    private View viewSlCleanHistory;
    private View viewSlShareFriend;
    private View viewSlComplaintFriend;

    public FriendDetailsMoreActivity_ViewBinding(FriendDetailsMoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FriendDetailsMoreActivity_ViewBinding(final FriendDetailsMoreActivity target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBarView.class);
        view = Utils.findRequiredView(source, R.id.sl_common_group, "field 'mSlCommonGroup' and method 'onViewClicked'");
        target.mSlCommonGroup = Utils.castView(view, R.id.sl_common_group, "field 'mSlCommonGroup'", SettingList.class);
        viewSlCommonGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sl_share_friend, "field 'mSlShareFriend' and method 'onViewClicked'");
        target.mSlShareFriend = Utils.castView(view, R.id.sl_share_friend, "field 'mSlShareFriend'", SettingList.class);
        viewSlShareFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlFriendSource = Utils.findRequiredViewAsType(source, R.id.ll_friend_source, "field 'mLlFriendSource'", LinearLayout.class);
        target.mTvFriendSourceTitle = Utils.findRequiredViewAsType(source, R.id.tv_friend_source_title, "field 'mTvFriendSourceTitle'", TextView.class);
        target.mTvFriendSourceType = Utils.findRequiredViewAsType(source, R.id.tv_friend_source_type, "field 'mTvFriendSourceType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sl_clean_history, "field 'mSlCleanHistory' and method 'onViewClicked'");
        target.mSlCleanHistory = Utils.castView(view, R.id.sl_clean_history, "field 'mSlCleanHistory'", SettingList.class);
        viewSlCleanHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sl_complaint_friend, "field 'mSlComplaintFriend' and method 'onViewClicked'");
        target.mSlComplaintFriend = Utils.castView(view, R.id.sl_complaint_friend, "field 'mSlComplaintFriend'", SettingList.class);
        viewSlComplaintFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FriendDetailsMoreActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopBar = null;
        target.mSlCommonGroup = null;
        target.mSlShareFriend = null;
        target.mLlFriendSource = null;
        target.mTvFriendSourceTitle = null;
        target.mTvFriendSourceType = null;
        target.mSlCleanHistory = null;
        target.mSlComplaintFriend = null;

        viewSlCommonGroup.setOnClickListener(null);
        viewSlCommonGroup = null;

        viewSlCleanHistory.setOnClickListener(null);
        viewSlCleanHistory = null;

        viewSlShareFriend.setOnClickListener(null);
        viewSlShareFriend = null;

        viewSlComplaintFriend.setOnClickListener(null);
        viewSlComplaintFriend = null;
    }
}
