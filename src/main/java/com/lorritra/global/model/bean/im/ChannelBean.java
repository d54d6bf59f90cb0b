package com.lorritra.global.model.bean.im;

import android.content.Context;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import java.io.Serializable;

/**
 * 频道(单聊/群聊/私密聊)
 */
public class ChannelBean implements Serializable {
    private String id;
    private String name;
    private String namePinyin;
    // 1 单聊 2 群聊 5 私密聊
    private int type;
    private int subtype;
    private int status;
    private String ownerId;
    private String groupNum;
    private String thumbnailId;
    private String description;
    private String address;
    private String subtitle;
    private String createdBy;
    private String createdAtLong;
    private String updatedAt;
    // 我在该频道的成员信息
    private ParticipantChannel participant;
    private int participantCount;
    // 进群审核
    private int inviteAudit;
    private int hidePersonalInfo;
    // 1 全员禁言
    private int disableSendMsg;
    // 阅后即焚
    private boolean destruct;
    private int destructType;
    private boolean needClick;
    private boolean admin;
    private boolean findByGroupNum;

    // 群备注名
    public static String getRemarkName(ChannelBean channel) {
        if (channel == null || channel.getParticipant() == null || channel.getParticipant().getGroupNameNotes() == null) {
            return "";
        }
        return channel.getParticipant().getGroupNameNotes();
    }

    public String getDestructTime() {
        return getDestructTime(destructType);
    }

    // 阅后即焚时长文字
    public String getDestructTime(int type) {
        Context c = AppUtils.getApplication();
        switch (type) {
            case 1:
                return c.getString(R.string.five_sec);
            case 2:
                return c.getString(R.string.ten_sec);
            case 13:
                return "20" + c.getString(R.string.sec);
            case 3:
                return c.getString(R.string.thirty_sec);
            case 4:
                return c.getString(R.string.one_min);
            case 5:
                return c.getString(R.string.five_min);
            case 14:
                return "10" + c.getString(R.string.min);
            case 15:
                return "20" + c.getString(R.string.min);
            case 6:
                return c.getString(R.string.thirty_min);
            case 7:
                return c.getString(R.string.one_hr);
            case 8:
                return c.getString(R.string.six_hr);
            case 9:
                return c.getString(R.string.twelve_hr);
            case 10:
                return c.getString(R.string.one_day);
            case 12:
                return "3" + c.getString(R.string.day_a);
            case 11:
                return c.getString(R.string.seven_day);
            default:
                return "";
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(String groupNum) {
        this.groupNum = groupNum;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedAtLong() {
        return createdAtLong;
    }

    public void setCreatedAtLong(String createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public ParticipantChannel getParticipant() {
        return participant;
    }

    public void setParticipant(ParticipantChannel participant) {
        this.participant = participant;
    }

    public int getParticipantCount() {
        return participantCount;
    }

    public void setParticipantCount(int participantCount) {
        this.participantCount = participantCount;
    }

    public int getInviteAudit() {
        return inviteAudit;
    }

    public void setInviteAudit(int inviteAudit) {
        this.inviteAudit = inviteAudit;
    }

    public int getHidePersonalInfo() {
        return hidePersonalInfo;
    }

    public void setHidePersonalInfo(int hidePersonalInfo) {
        this.hidePersonalInfo = hidePersonalInfo;
    }

    public int getDisableSendMsg() {
        return disableSendMsg;
    }

    public void setDisableSendMsg(int disableSendMsg) {
        this.disableSendMsg = disableSendMsg;
    }

    public boolean isDestruct() {
        return destruct;
    }

    public void setDestruct(boolean destruct) {
        this.destruct = destruct;
    }

    public int getDestructType() {
        return destructType;
    }

    public void setDestructType(int destructType) {
        this.destructType = destructType;
    }

    public boolean isNeedClick() {
        return needClick;
    }

    public void setNeedClick(boolean needClick) {
        this.needClick = needClick;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isFindByGroupNum() {
        return findByGroupNum;
    }

    public void setFindByGroupNum(boolean findByGroupNum) {
        this.findByGroupNum = findByGroupNum;
    }
}
