package com.lorritra.global.model.bean.contact;

import com.lorritra.framework.base.adpter.entity.MultiItemEntity;
import com.lorritra.global.model.bean.MUserInfo;
import java.io.Serializable;

/**
 * 频道成员
 */
public class ParticipantChannel implements MultiItemEntity, Serializable {
    private int id;
    // channelId + userId
    private String localId;
    private String channelId;
    private String userId;
    // 群内备注名
    private String userName;
    private String usernamePinyin;
    // 1 设置过群内备注名
    private int reviseFlag;
    // 我给群设置的备注
    private String groupNameNotes;
    private MUserInfo user;
    // 0 已退出
    private int status;
    private boolean owner;
    private boolean admin;
    private String lastSeen;
    // 1 保存到通讯录
    private int saveAddressBook;
    // 1 被禁言
    private int disableSendMsg;
    private long disableSendMsgTimeLong;
    // 0 成员 1 搜索栏
    private transient int itemType;
    private String createdAt;
    private String updatedAt;

    public String getParticipantUserId() {
        return userId;
    }

    public String getItemAvatar() {
        return user == null ? null : user.getPhotoFileId();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * 本地主键：群id与用户id拼接（服务端返回的成员没有）
     */
    public String getLocalId() {
        return localId != null ? localId : channelId + userId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUsernamePinyin() {
        return usernamePinyin;
    }

    public void setUsernamePinyin(String usernamePinyin) {
        this.usernamePinyin = usernamePinyin;
    }

    public int getReviseFlag() {
        return reviseFlag;
    }

    public void setReviseFlag(int reviseFlag) {
        this.reviseFlag = reviseFlag;
    }

    public String getGroupNameNotes() {
        return groupNameNotes;
    }

    public void setGroupNameNotes(String groupNameNotes) {
        this.groupNameNotes = groupNameNotes;
    }

    public MUserInfo getUser() {
        return user;
    }

    public void setUser(MUserInfo user) {
        this.user = user;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public String getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(String lastSeen) {
        this.lastSeen = lastSeen;
    }

    public int getSaveAddressBook() {
        return saveAddressBook;
    }

    public void setSaveAddressBook(int saveAddressBook) {
        this.saveAddressBook = saveAddressBook;
    }

    public int getDisableSendMsg() {
        return disableSendMsg;
    }

    public void setDisableSendMsg(int disableSendMsg) {
        this.disableSendMsg = disableSendMsg;
    }

    public long getDisableSendMsgTimeLong() {
        return disableSendMsgTimeLong;
    }

    public void setDisableSendMsgTimeLong(long disableSendMsgTimeLong) {
        this.disableSendMsgTimeLong = disableSendMsgTimeLong;
    }

    public int getItemType() {
        return itemType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
