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

public class GroupDetailsActivity_ViewBinding implements Unbinder {
    private GroupDetailsActivity target;

    private View viewIvGroupAvatar;
    private View viewTvGroupNumber;
    private View viewLlSendMessage;
    private View viewLlRingSetting;
    private View viewLlGroupQr;
    private View viewLlGroupAnnouncement;
    private View viewSlGroupName;
    private View viewLlGroupHead;
    private View viewSlGroupNickname;
    private View viewLlChatHistorySearch;
    private View viewLlRobotsList;
    private View viewSlGroupManagement;
    private View viewTvCleanHistory;

    public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupDetailsActivity_ViewBinding(final GroupDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBarView'", TopBarView.class);
        target.prefixView = Utils.findRequiredView(source, R.id.lay_header, "field 'prefixView'");
        view = Utils.findRequiredView(source, R.id.iv_group_avatar, "field 'mIvAvatar' and method 'clickGroupAvatar'");
        target.mIvAvatar = Utils.castView(view, R.id.iv_group_avatar, "field 'mIvAvatar'", ImageView.class);
        viewIvGroupAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickGroupAvatar();
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvName'", TextView.class);
        target.mTvGroupMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_group_member_count, "field 'mTvGroupMemberCount'", TextView.class);
        target.mIvMute = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'mIvMute'", ImageView.class);
        target.mTvMute = Utils.findRequiredViewAsType(source, R.id.tv_mute, "field 'mTvMute'", TextView.class);
        target.mTvAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'mTvAnnouncement'", TextView.class);
        target.mIvIconStatus1 = Utils.findRequiredViewAsType(source, R.id.iv_icon_status1, "field 'mIvIconStatus1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.sl_group_name, "field 'mSlGroupName' and method 'editGroupName'");
        target.mSlGroupName = Utils.castView(view, R.id.sl_group_name, "field 'mSlGroupName'", SettingList.class);
        viewSlGroupName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editGroupName();
            }
        });
        target.mLlMembersHead = Utils.findRequiredViewAsType(source, R.id.ll_members_head, "field 'mLlMembersHead'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.sl_group_nickname, "field 'mSlGroupNickname' and method 'editGroupNickname'");
        target.mSlGroupNickname = Utils.castView(view, R.id.sl_group_nickname, "field 'mSlGroupNickname'", SettingList.class);
        viewSlGroupNickname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editGroupNickname();
            }
        });
        view = Utils.findRequiredView(source, R.id.sl_group_management, "field 'mSlGroupManagement' and method 'manageGroup'");
        target.mSlGroupManagement = Utils.castView(view, R.id.sl_group_management, "field 'mSlGroupManagement'", SettingList.class);
        viewSlGroupManagement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.manageGroup();
            }
        });
        target.mLlRobotsList = Utils.findRequiredViewAsType(source, R.id.ll_robots_head, "field 'mLlRobotsList'", LinearLayout.class);
        target.mTvToAddRobot = Utils.findRequiredViewAsType(source, R.id.tv_to_add_robot, "field 'mTvToAddRobot'", TextView.class);
        target.llGroupNumber = Utils.findRequiredView(source, R.id.ll_group_number, "field 'llGroupNumber'");
        view = Utils.findRequiredView(source, R.id.tv_group_number, "field 'tvGroupNumber' and method 'onClickGroupNumber'");
        target.tvGroupNumber = Utils.castView(view, R.id.tv_group_number, "field 'tvGroupNumber'", TextView.class);
        viewTvGroupNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGroupNumber();
            }
        });
        target.tvGroupNumberHead = Utils.findRequiredViewAsType(source, R.id.tv_group_number_head, "field 'tvGroupNumberHead'", TextView.class);
        target.infoScrollView = Utils.findRequiredViewAsType(source, R.id.isl_content_list, "field 'infoScrollView'", InfoScrollView.class);
        view = Utils.findRequiredView(source, R.id.ll_robots_list, "field 'llRobotsList' and method 'viewRobotList'");
        target.llRobotsList = Utils.castView(view, R.id.ll_robots_list, "field 'llRobotsList'", View.class);
        viewLlRobotsList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewRobotList();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_send_message, "field 'llSendMessage' and method 'enterChatActivity'");
        target.llSendMessage = Utils.castView(view, R.id.ll_send_message, "field 'llSendMessage'", ViewGroup.class);
        viewLlSendMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enterChatActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ring_setting, "field 'llRingSetting' and method 'switchMute'");
        target.llRingSetting = Utils.castView(view, R.id.ll_ring_setting, "field 'llRingSetting'", ViewGroup.class);
        viewLlRingSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchMute();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_group_qr, "field 'llGroupQr' and method 'viewGroupQr'");
        target.llGroupQr = Utils.castView(view, R.id.ll_group_qr, "field 'llGroupQr'", ViewGroup.class);
        viewLlGroupQr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewGroupQr();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_group_announcement, "method 'viewGroupAnnouncement'");
        viewLlGroupAnnouncement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewGroupAnnouncement();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_group_head, "method 'viewGroupMembers'");
        viewLlGroupHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewGroupMembers();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_chat_history_search, "method 'viewGroupChatHistory'");
        viewLlChatHistorySearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewGroupChatHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clean_history, "method 'cleanHistory'");
        viewTvCleanHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanHistory();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        target.textNotSet = res.getString(R.string.group_nitify_no);
        target.textNobulletin = res.getString(R.string.group_no_bulletin);
        target.c_29C449 = ContextCompat.getColor(context, R.color.c_29C449);
    }

    @Override
    public void unbind() {
        GroupDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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

        viewIvGroupAvatar.setOnClickListener(null);
        viewIvGroupAvatar = null;

        viewTvGroupNumber.setOnClickListener(null);
        viewTvGroupNumber = null;

        viewLlSendMessage.setOnClickListener(null);
        viewLlSendMessage = null;

        viewLlRingSetting.setOnClickListener(null);
        viewLlRingSetting = null;

        viewLlGroupQr.setOnClickListener(null);
        viewLlGroupQr = null;

        viewLlGroupAnnouncement.setOnClickListener(null);
        viewLlGroupAnnouncement = null;

        viewSlGroupName.setOnClickListener(null);
        viewSlGroupName = null;

        viewLlGroupHead.setOnClickListener(null);
        viewLlGroupHead = null;

        viewSlGroupNickname.setOnClickListener(null);
        viewSlGroupNickname = null;

        viewLlChatHistorySearch.setOnClickListener(null);
        viewLlChatHistorySearch = null;

        viewLlRobotsList.setOnClickListener(null);
        viewLlRobotsList = null;

        viewSlGroupManagement.setOnClickListener(null);
        viewSlGroupManagement = null;

        viewTvCleanHistory.setOnClickListener(null);
        viewTvCleanHistory = null;
    }
}
