package com.lorritra.global.model.dbmodel.channel;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 频道（私聊、群聊）DB对象，participant 为当前用户在频道内的成员信息（json）
 */
@Entity
public class ChannelBeanDB {

    private String address;
    private int admin;
    private String createdAtLong;
    private String createdBy;
    private String description;
    private int destruct;
    private int destructType;
    private int disableSendMsg;
    private int findByGroupNum;
    private String groupNum;
    private int hidePersonalInfo;
    @Id
    private String id;
    private int inviteAudit;
    private String name;
    private String namePinyin;
    private int needClick;
    private String ownerId;
    private String participant;
    private int participantCount;
    private int status;
    private String subtitle;
    private int subtype;
    private String thumbnailId;
    private int type;
    private String updatedAt;

    @Generated(hash = 1359823801)
    public ChannelBeanDB(String address, int admin, String createdAtLong,
            String createdBy, String description, int destruct,
            int destructType, int disableSendMsg, int findByGroupNum,
            String groupNum, int hidePersonalInfo, String id, int inviteAudit,
            String name, String namePinyin, int needClick, String ownerId,
            String participant, int participantCount, int status,
            String subtitle, int subtype, String thumbnailId, int type,
            String updatedAt) {
        this.address = address;
        this.admin = admin;
        this.createdAtLong = createdAtLong;
        this.createdBy = createdBy;
        this.description = description;
        this.destruct = destruct;
        this.destructType = destructType;
        this.disableSendMsg = disableSendMsg;
        this.findByGroupNum = findByGroupNum;
        this.groupNum = groupNum;
        this.hidePersonalInfo = hidePersonalInfo;
        this.id = id;
        this.inviteAudit = inviteAudit;
        this.name = name;
        this.namePinyin = namePinyin;
        this.needClick = needClick;
        this.ownerId = ownerId;
        this.participant = participant;
        this.participantCount = participantCount;
        this.status = status;
        this.subtitle = subtitle;
        this.subtype = subtype;
        this.thumbnailId = thumbnailId;
        this.type = type;
        this.updatedAt = updatedAt;
    }

    @Generated(hash = 32976008)
    public ChannelBeanDB() {
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAdmin() {
        return this.admin;
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }

    public String getCreatedAtLong() {
        return this.createdAtLong;
    }

    public void setCreatedAtLong(String createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDestruct() {
        return this.destruct;
    }

    public void setDestruct(int destruct) {
        this.destruct = destruct;
    }

    public int getDestructType() {
        return this.destructType;
    }

    public void setDestructType(int destructType) {
        this.destructType = destructType;
    }

    public int getDisableSendMsg() {
        return this.disableSendMsg;
    }

    public void setDisableSendMsg(int disableSendMsg) {
        this.disableSendMsg = disableSendMsg;
    }

    public int getFindByGroupNum() {
        return this.findByGroupNum;
    }

    public void setFindByGroupNum(int findByGroupNum) {
        this.findByGroupNum = findByGroupNum;
    }

    public String getGroupNum() {
        return this.groupNum;
    }

    public void setGroupNum(String groupNum) {
        this.groupNum = groupNum;
    }

    public int getHidePersonalInfo() {
        return this.hidePersonalInfo;
    }

    public void setHidePersonalInfo(int hidePersonalInfo) {
        this.hidePersonalInfo = hidePersonalInfo;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getInviteAudit() {
        return this.inviteAudit;
    }

    public void setInviteAudit(int inviteAudit) {
        this.inviteAudit = inviteAudit;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamePinyin() {
        return this.namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public int getNeedClick() {
        return this.needClick;
    }

    public void setNeedClick(int needClick) {
        this.needClick = needClick;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getParticipant() {
        return this.participant;
    }

    public void setParticipant(String participant) {
        this.participant = participant;
    }

    public int getParticipantCount() {
        return this.participantCount;
    }

    public void setParticipantCount(int participantCount) {
        this.participantCount = participantCount;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getSubtype() {
        return this.subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public String getThumbnailId() {
        return this.thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
