/*
 * Plain mutable holder for one robot record: its key identifiers, channel, creator, names, logo,
 * flags and two long timestamps. It has no logic: values enter through the full constructor or the
 * setters and leave through the getters, and nothing is checked or derived.
 */
package com.lorritra.global.model.bean;

public class RobotBeanDB {
    //AccessKey id
    private String accessKey;

    //ApiKey id
    private String apiKey;

    //密钥对生成的频道id
    private String channelId;

    //创建者id或者名称
    private String createUserId;

    //创建时间
    private long createdAtLong;

    //密钥对生成的id
    private String id;

    //是否需要签名
    private boolean needSign;

    //是否允许推送
    private int pushStatus;

    //密钥对生成的机器人图标
    private String robotLogo;

    //密钥对生成的机器人名称
    private String robotName;

    //机器人备注
    private String robotRemark;

    //是否为是默认漫游机器人
    private int robotType;

    //状态
    private int status;

    //更新时间
    private long updatedAtLong;

    /**
     * Takes all fourteen values in field order with no checks; robotType and status are adjacent
     * ints, so swapping them compiles and is stored unnoticed.
     */
    public RobotBeanDB(String accessKey, String apiKey, String channelId, String createUserId,
                       long createdAtLong, String id, boolean needSign, int pushStatus, String robotLogo,
                       String robotName, String robotRemark, int robotType,int status, long updatedAtLong) {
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

    /**
     * Leaves every string null, every number 0 and needSign false, so a record built this way has
     * to be filled through the setters.
     */
    public RobotBeanDB() {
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

    /**
     * createdAtLong and updatedAtLong are independent: setting one never touches the other, so
     * keeping updatedAtLong at or after createdAtLong is up to the caller.
     */
    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    /**
     * id has no uniqueness or null check in this class, and equals and hashCode are not
     * overridden, so two records with the same id are still distinct objects to collections.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getNeedSign() {
        return needSign;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    /**
     * pushStatus is an int, not a boolean, so any value passes through, and this class defines no
     * meaning for the numbers.
     */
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

    /**
     * status is returned as stored, and this class enforces no set of valid values.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdatedAtLong() {
        return updatedAtLong;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }
}
