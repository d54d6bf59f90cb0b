/*
 * Stores one robot entry as plain mutable fields: two keys, owning channel and creating user,
 * logo, name and remark, type, push and general status, a signing flag and two long timestamps. It
 * is filled either through the 14-argument constructor, or through the no-argument constructor
 * followed by setters. The getters return exactly what was stored; nothing is checked or derived.
 */
package com.lorritra.global.model.dbmodel.robot;

public class RobotBeanDB {

    private String accessKey;
    private String apiKey;
    private String channelId;
    private String createUserId;
    private long createdAtLong;
    private String id;
    /**
     * A primitive boolean, so an instance built with the no-argument constructor reports false
     * until setNeedSign is called.
     */
    private boolean needSign;
    private int pushStatus;
    private String robotLogo;
    private String robotName;
    private String robotRemark;
    private int robotType;
    private int status;
    private long updatedAtLong;

    public RobotBeanDB() {
    }

    /**
     * Assignment is purely positional. accessKey, apiKey, channelId and createUserId are four
     * adjacent Strings, so exchanging any two compiles and stores each value in the other's field.
     */
    public RobotBeanDB(String accessKey, String apiKey, String channelId, String createUserId, long createdAtLong, String id, boolean needSign, int pushStatus, String robotLogo, String robotName, String robotRemark, int robotType, int status, long updatedAtLong) {
        this.accessKey = accessKey;
        this.apiKey = apiKey;
        this.channelId = channelId;
        this.createUserId = createUserId;
        this.createdAtLong = createdAtLong;
        this.id = id;
        this.needSign = needSign;
        this.pushStatus = pushStatus;
        this.robotLogo = robotLogo;
        this.robotName = robotName;
        this.robotRemark = robotRemark;
        this.robotType = robotType;
        this.status = status;
        this.updatedAtLong = updatedAtLong;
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

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Uses the get prefix for a boolean, so callers look it up as getNeedSign rather than
     * isNeedSign.
     */
    public boolean getNeedSign() {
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

    public String getRobotLogo() {
        return robotLogo;
    }

    public void setRobotLogo(String robotLogo) {
        this.robotLogo = robotLogo;
    }

    public String getRobotName() {
        return robotName;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public String getRobotRemark() {
        return robotRemark;
    }

    public void setRobotRemark(String robotRemark) {
        this.robotRemark = robotRemark;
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

    /**
     * No other setter touches updatedAtLong, so editing the other fields leaves it unchanged.
     * Callers must set it themselves.
     */
    public long getUpdatedAtLong() {
        return updatedAtLong;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }
}
