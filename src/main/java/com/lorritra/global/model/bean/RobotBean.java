package com.lorritra.global.model.bean;

import java.io.Serializable;

/**
 * 机器人
 */
public class RobotBean implements Serializable {
    private String id;
    private String channelId;
    private String createUserId;
    private String robotName;
    private String robotLogo;
    private String robotRemark;
    private String accessKey;
    private String apiKey;
    // 是否需要签名
    private boolean needSign;
    // 是否允许推送
    private int pushStatus;
    // 是否为默认漫游机器人
    private int robotType;
    private int status;
    private long createdAtLong;
    private long updatedAtLong;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getRobotName() {
        return robotName;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public String getRobotLogo() {
        return robotLogo;
    }

    public void setRobotLogo(String robotLogo) {
        this.robotLogo = robotLogo;
    }

    public String getRobotRemark() {
        return robotRemark;
    }

    public void setRobotRemark(String robotRemark) {
        this.robotRemark = robotRemark;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public int getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(int pushStatus) {
        this.pushStatus = pushStatus;
    }

    public int getRobotType() {
        return robotType;
    }

    public void setRobotType(int robotType) {
        this.robotType = robotType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public long getUpdatedAtLong() {
        return updatedAtLong;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }
}
