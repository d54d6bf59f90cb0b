package com.lorritra.global.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.InfoScrollView;
import com.lorritra.global.widget.SettingList;
import com.lorritra.global.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailsActivity_ViewBinding implements Unbinder {
    private GroupDetailsActivity target;

    private final List<View> mClickViews = new ArrayList<>();

    public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBarView'", TopBarView.class);
        target.prefixView = Utils.findRequiredView(source, R.id.lay_header, "field 'prefixView'");
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_group_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvName'", TextView.class);
        target.mTvGroupMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_group_member_count, "field 'mTvGroupMemberCount'", TextView.class);
        target.mIvMute = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'mIvMute'", ImageView.class);
        target.mTvMute = Utils.findRequiredViewAsType(source, R.id.tv_mute, "field 'mTvMute'", TextView.class);
        target.mTvAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'mTvAnnouncement'", TextView.class);
        target.mIvIconStatus1 = Utils.findRequiredViewAsType(source, R.id.iv_icon_status1, "field 'mIvIconStatus1'", ImageView.class);
        target.mSlGroupName = Utils.findRequiredViewAsType(source, R.id.sl_group_name, "field 'mSlGroupName'", SettingList.class);
        target.mLlMembersHead = Utils.findRequiredViewAsType(source, R.id.ll_members_head, "field 'mLlMembersHead'", LinearLayout.class);
        target.mSlGroupNickname = Utils.findRequiredViewAsType(source, R.id.sl_group_nickname, "field 'mSlGroupNickname'", SettingList.class);
        target.mSlGroupManagement = Utils.findRequiredViewAsType(source, R.id.sl_group_management, "field 'mSlGroupManagement'", SettingList.class);
        target.mLlRobotsList = Utils.findRequiredViewAsType(source, R.id.ll_robots_head, "field 'mLlRobotsList'", LinearLayout.class);
        target.mTvToAddRobot = Utils.findRequiredViewAsType(source, R.id.tv_to_add_robot, "field 'mTvToAddRobot'", TextView.class);
        target.llGroupNumber = Utils.findRequiredView(source, R.id.ll_group_number, "field 'llGroupNumber'");
        target.tvGroupNumber = Utils.findRequiredViewAsType(source, R.id.tv_group_number, "field 'tvGroupNumber'", TextView.class);
        target.tvGroupNumberHead = Utils.findRequiredViewAsType(source, R.id.tv_group_number_head, "field 'tvGroupNumberHead'", TextView.class);
        target.infoScrollView = Utils.findRequiredViewAsType(source, R.id.isl_content_list, "field 'infoScrollView'", InfoScrollView.class);
        target.llRobotsList = Utils.findRequiredView(source, R.id.ll_robots_list, "field 'llRobotsList'");
        target.llSendMessage = Utils.findRequiredViewAsType(source, R.id.ll_send_message, "field 'llSendMessage'", ViewGroup.class);
        target.llRingSetting = Utils.findRequiredViewAsType(source, R.id.ll_ring_setting, "field 'llRingSetting'", ViewGroup.class);
        target.llGroupQr = Utils.findRequiredViewAsType(source, R.id.ll_group_qr, "field 'llGroupQr'", ViewGroup.class);

        onClick(source, R.id.iv_group_avatar, target::clickGroupAvatar);
        onClick(source, R.id.tv_group_number, target::onClickGroupNumber);
        onClick(source, R.id.ll_send_message, target::enterChatActivity);
        onClick(source, R.id.ll_ring_setting, target::switchMute);
        onClick(source, R.id.ll_group_qr, target::viewGroupQr);
        onClick(source, R.id.ll_group_announcement, target::viewGroupAnnouncement);
        onClick(source, R.id.sl_group_name, target::editGroupName);
        onClick(source, R.id.ll_group_head, target::viewGroupMembers);
        onClick(source, R.id.sl_group_nickname, target::editGroupNickname);
        onClick(source, R.id.ll_chat_history_search, target::viewGroupChatHistory);
        onClick(source, R.id.ll_robots_list, target::viewRobotList);
        onClick(source, R.id.sl_group_management, target::manageGroup);
        onClick(source, R.id.tv_clean_history, target::cleanHistory);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.c_29C449 = ContextCompat.getColor(context, R.color.c_29C449);
        target.textNotSet = res.getString(R.string.group_nitify_no);
        target.textNobulletin = res.getString(R.string.group_no_bulletin);
    }

    private void onClick(View source, int id, Runnable method) {
        View view = Utils.findRequiredView(source, id, "method '" + id + "'");
        mClickViews.add(view);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                method.run();
            }
        });
    }

    @Override
    public void unbind() {
        GroupDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarView = null;
        target.prefixView = null;
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvGroupMemberCount = null;
        target.mIvMute = null;
        target.mTvMute = null;
        target.mTvAnnouncement = null;
        target.mIvIconStatus1 = null;
        target.mSlGroupName = null;
        target.mLlMembersHead = null;
        target.mSlGroupNickname = null;
        target.mSlGroupManagement = null;
        target.mLlRobotsList = null;
        target.mTvToAddRobot = null;
        target.llGroupNumber = null;
        target.tvGroupNumber = null;
        target.tvGroupNumberHead = null;
        target.infoScrollView = null;
        target.llRobotsList = null;
        target.llSendMessage = null;
        target.llRingSetting = null;
        target.llGroupQr = null;

        for (View view : mClickViews) {
            view.setOnClickListener(null);
        }
        mClickViews.clear();
    }
}
