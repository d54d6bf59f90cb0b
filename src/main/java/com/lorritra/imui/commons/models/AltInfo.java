package com.lorritra.imui.commons.models;

import com.lorritra.framework.model.AitInfo;

/**
 * 回复(引用)消息时带上的被回复消息，存成 json 放在消息的 altInfo 里
 */
public class AltInfo {

    private String id;
    private String sourceChatId;
    private String channelId;
    private String userId;
    private String userName;
    private AltUser user;
    private String message;
    private String altMessage;
    private String altInfo;
    private String addedMessage;
    private String addedMsgString;
    private AitInfo aitInfo;
    private int type;
    private int style;
    private String status;
    private String tempKey;
    private String fileSize;
    private String fileWidth;
    private int fileHeight;
    private boolean original;
    private boolean needExtTopH;
    private String createdAt;
    private String createdAtLong;
    private String updatedAt;
    private String updatedAtLong;

    public void setId(String id) {
        this.id = id;
    }

    public String getSourceChatId() {
        return sourceChatId;
    }

    public void setSourceChatId(String sourceChatId) {
        this.sourceChatId = sourceChatId;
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

    public AltUser getUser() {
        return user;
    }

    public void setUser(AltUser user) {
        this.user = user;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAltMessage() {
        return altMessage;
    }

    public void setAltMessage(String altMessage) {
        this.altMessage = altMessage;
    }

    public void setAltInfo(String altInfo) {
        this.altInfo = altInfo;
    }

    public String getAddedMessage() {
        return addedMessage;
    }

    public void setAddedMessage(String addedMessage) {
        this.addedMessage = addedMessage;
    }

    public void setAddedMsgString(String addedMsgString) {
        this.addedMsgString = addedMsgString;
    }

    public void setAitInfo(AitInfo aitInfo) {
        this.aitInfo = aitInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTempKey(String tempKey) {
        this.tempKey = tempKey;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileWidth(String fileWidth) {
        this.fileWidth = fileWidth;
    }

    public void setFileHeight(int fileHeight) {
        this.fileHeight = fileHeight;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public void setNeedExtTopH(boolean needExtTopH) {
        this.needExtTopH = needExtTopH;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedAtLong(String createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUpdatedAtLong(String updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }
}
