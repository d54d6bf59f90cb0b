/*
 * Carries the group-chat settings page state as a snapshot, built once through the constructor and
 * then read through getters. The constructor replaces null strings with "" and copies the avatar
 * and participant lists, while other values are stored as given. Two helpers derive avatar lists
 * from the member and robot lists on demand.
 */
package com.lorritra.global.model.viewmodel;

import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.RobotBean;
import com.lorritra.global.model.bean.contact.ParticipantChannel;

import java.util.ArrayList;
import java.util.List;

public class GroupChatInformationViewBean {

    /**
     * 是否为群主
     */
    private boolean isGroupOwner;

    /**
     * 是否为管理员
     */
    private boolean isAdministrator;

    /**
     * Avatar URLs shown for the group, either the channel thumbnail or member photos, chosen by
     * the view model.
     */
    private List<String> avatarUrlList;
    /**
     * 群聊名称
     * 无群名称时保底值
     */
    private String groupName;

    /**
     * 群聊成员数量
     */
    private int groupMemberCount;

    /**
     * 群聊ID
     */
    private String groupId;

    /**
     * 群聊公告
     */
    private String groupAnnouncement;

    /**
     * 群聊备注
     */
    private String groupRemark;

    /**
     * 群聊成员信息
     */
    private List<ParticipantChannel> participants;

    /**
     * 我的群昵称
     */
    private String myGroupNickName;

    /**
     * 群聊机器人信息
     */
    private List<RobotBean> robotBeans;

    /**
     * 是否支持消息免打扰
     */
    private boolean isMute;

    /**
     * 是否支持聊天置顶
     */
    private boolean isStick;

    /**
     * 是否为复合名称[无群名称]
     */
    private boolean isCompoundGroupName;

    /**
     * 是否开启群聊邀请状态
     */
    private boolean isAllowGroupInvite;

    /**
     * 是否允许群号搜索
     */
    private boolean isFindByGroupNum;

    /**
     * 是否支持消息自动销毁
     */
    private boolean isDestruct;

    /**
     * 阅后即焚 定时类型
     */
    private int destructType;

    /**
     * 是否禁言
     */
    private boolean isDisableSendMsg;

    /**
     * 是否隐藏真实身份
     */
    private boolean isHidePersonalInfo;

    /**
     * 是否保存到通讯录
     */
    private boolean isSaveAddressBook;

    /**
     * Only avatarUrlList and participants are copied into new ArrayLists, so later changes to the
     * caller's lists do not reach the bean. groupId, myGroupNickName and robotBeans are kept as
     * passed and may be null.
     */
    public GroupChatInformationViewBean(boolean isGroupOwner, boolean isAdministrator, List<String> avatarUrlList,
                                        String groupName, int groupMemberCount, String groupId,
                                        String groupAnnouncement, String groupRemark,
                                        List<ParticipantChannel> participantChannels,
                                        String myGroupNickName, List<RobotBean> robotBeans,
                                        boolean isMute, boolean isStick, boolean isCompoundGroupName,
                                        boolean isAllowGroupInvite, boolean isFindByGroupNum, boolean isDestruct,
                                        int destructType, boolean isDisableSendMsg, boolean isHidePersonalInfo, boolean isSaveAddressBook) {
        this.isGroupOwner = isGroupOwner;
        this.isAdministrator = isAdministrator;
        // For example, a null avatar list becomes an empty list, and a list of two URLs becomes a
        // new list with the same two URLs.
        this.avatarUrlList = avatarUrlList == null ? new ArrayList<>() : new ArrayList<>(avatarUrlList);
        // Name, announcement and remark are never null afterwards, so callers may call isEmpty on
        // them directly.
        this.groupName = groupName == null ? "" : groupName;
        this.groupMemberCount = groupMemberCount;
        this.groupId = groupId;
        this.groupAnnouncement = groupAnnouncement == null ? "" : groupAnnouncement;
        this.groupRemark = groupRemark == null ? "" : groupRemark;
        this.participants = participantChannels == null ? new ArrayList<>() : new ArrayList<>(participantChannels);
        this.myGroupNickName = myGroupNickName;
        // This is the caller's list itself, or null, which is why getRobotAvatarList guards
        // against null.
        this.robotBeans = robotBeans;
        this.isMute = isMute;
        this.isStick = isStick;
        this.isCompoundGroupName = isCompoundGroupName;
        this.isAllowGroupInvite = isAllowGroupInvite;
        this.isFindByGroupNum = isFindByGroupNum;
        this.isDestruct = isDestruct;
        this.destructType = destructType;
        this.isDisableSendMsg = isDisableSendMsg;
        this.isHidePersonalInfo = isHidePersonalInfo;
        this.isSaveAddressBook = isSaveAddressBook;
    }

    public boolean isGroupOwner() {
        return isGroupOwner;
    }

    public boolean isAdministrator() {
        return isAdministrator;
    }

    /**
     * This returns the bean's own copy, so a caller that edits it changes what later readers of
     * this bean see.
     */
    public List<String> getAvatarUrlList() {
        return avatarUrlList;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupAnnouncement() {
        return groupAnnouncement;
    }

    public String getGroupRemark() {
        return groupRemark;
    }

    /**
     * The same instance is read by getMemberAvatarList, so edits made through this getter show up
     * there too.
     */
    public List<ParticipantChannel> getParticipants() {
        return participants;
    }

    public String getMyGroupNickName() {
        return myGroupNickName;
    }

    public boolean isMute() {
        return isMute;
    }

    public boolean isStick() {
        return isStick;
    }

    public boolean isCompoundGroupName() {
        return isCompoundGroupName;
    }

    public boolean isAllowGroupInvite() {
        return isAllowGroupInvite;
    }

    public boolean isFindByGroupNum() {
        return isFindByGroupNum;
    }

    public boolean isDestruct() {
        return isDestruct;
    }

    public int getDestructType() {
        return destructType;
    }

    public boolean isDisableSendMsg() {
        return isDisableSendMsg;
    }

    public boolean isHidePersonalInfo() {
        return isHidePersonalInfo;
    }

    public boolean isSaveAddressBook() {
        return isSaveAddressBook;
    }

    /**
     * Builds a new list on every call, with one entry per participant that has a user, in list
     * order. For example, three participants where one has no user give two entries. A user's
     * photo id is added even when it is null.
     */
    public List<String> getMemberAvatarList() {
        List<String> list = new ArrayList<>();
        if (participants != null && !participants.isEmpty()) {
            for (ParticipantChannel participantChannel : participants) {
                MUserInfo user = participantChannel.getUser();
                if (user != null) {
                    list.add(user.getPhotoFileId());
                }
            }
        }
        return list;
    }

    /**
     * Gives one logo per robot in list order, and an empty list when robotBeans is null or empty.
     */
    public List<String> getRobotAvatarList() {
        List<String> list = new ArrayList<>();
        if (robotBeans != null && !robotBeans.isEmpty()) {
            for (RobotBean robotBean : robotBeans) {
                list.add(robotBean.getRobotLogo());
            }
        }
        return list;
    }
}
