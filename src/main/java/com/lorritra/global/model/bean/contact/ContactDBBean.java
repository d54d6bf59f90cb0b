/*
 * Mutable record for one contact relationship: how it was added, the notification setting, who
 * acted, the other user's ids and names, a private channel, a status code, and several times kept
 * both as strings and as longs. Values go in through the eighteen-argument constructor or the
 * setters and come out through the getters; the class checks, converts and derives nothing.
 */
package com.lorritra.global.model.bean.contact;

public class ContactDBBean {
    //1 扫码 2 昵称搜索 3 手机号搜索 4 新的朋友 5 群聊
    private int addedFrom;
    //0 不接收 1 接收通知
    private int contactNotify;
    //添加时间
    private String createAt;
    /**
     * Long twin of createAt. The two are stored separately and no setter keeps them in step, so a
     * caller updating one must update the other.
     */
    private long createdAtLong;
    //bconeId
    private String id;
    /**
     * lastChatAt and lastChatAtLong follow the same pairing as the creation time.
     */
    private String lastChatAt;

    private long lastChatAtLong;
    //私有频道
    private String privateChannel;

    /**
     * reviseFlag has no comment or range here and is carried through unchanged.
     */
    private int reviseFlag;
    //操作人名称
    private String sourceUser;
    //操作人Id
    private String sourceUserId;
    //-2 删除联系人 -1 申请好友 0对方同意添加好友 1好友 2管理员 5群主
    private int status;

    /**
     * targetUserId and targetUser are separate fields set independently; nothing here ties one to
     * the other.
     */
    private String targetUserId;
    //好友的bconeId
    private String targetUser;

    private String targetUserName;

    /**
     * Stored beside targetUserName rather than computed from it, so a rename needs both setters
     * called.
     */
    private String targetUserNamePinyin;
    //更新时间
    private String updatedAt;

    private long updatedAtLong;

    /**
     * Leaves strings null and numbers 0. contactNotify and status then read as code 0 from their
     * field lists, while addedFrom 0 matches none of its listed codes 1 to 5.
     */
    public ContactDBBean() {
    }

    /**
     * Assigns all eighteen values in declaration order. Many neighbours share a type (addedFrom
     * and contactNotify are ints, sourceUser and sourceUserId are strings, as are the four target
     * strings), so a swapped argument compiles and is stored without notice.
     */
    public ContactDBBean(int addedFrom, int contactNotify, String createAt, long createdAtLong, String id, String lastChatAt, long lastChatAtLong, String privateChannel, int reviseFlag, String sourceUser, String sourceUserId, int status, String targetUserId, String targetUser, String targetUserName, String targetUserNamePinyin, String updatedAt, long updatedAtLong) {
        this.addedFrom = addedFrom;
        this.contactNotify = contactNotify;
        this.createAt = createAt;
        this.createdAtLong = createdAtLong;
        this.id = id;
        this.lastChatAt = lastChatAt;
        this.lastChatAtLong = lastChatAtLong;
        this.privateChannel = privateChannel;
        this.reviseFlag = reviseFlag;
        this.sourceUser = sourceUser;
        this.sourceUserId = sourceUserId;
        this.status = status;
        this.targetUserId = targetUserId;
        this.targetUser = targetUser;
        this.targetUserName = targetUserName;
        this.targetUserNamePinyin = targetUserNamePinyin;
        this.updatedAt = updatedAt;
        this.updatedAtLong = updatedAtLong;
    }

    public int getAddedFrom() {
        return addedFrom;
    }

    /**
     * Accepts any int; values outside the listed codes are stored as given.
     */
    public void setAddedFrom(int addedFrom) {
        this.addedFrom = addedFrom;
    }

    public int getContactNotify() {
        return contactNotify;
    }

    public void setContactNotify(int contactNotify) {
        this.contactNotify = contactNotify;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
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

    public String getLastChatAt() {
        return lastChatAt;
    }

    public void setLastChatAt(String lastChatAt) {
        this.lastChatAt = lastChatAt;
    }

    public long getLastChatAtLong() {
        return lastChatAtLong;
    }

    public void setLastChatAtLong(long lastChatAtLong) {
        this.lastChatAtLong = lastChatAtLong;
    }

    public String getPrivateChannel() {
        return privateChannel;
    }

    public void setPrivateChannel(String privateChannel) {
        this.privateChannel = privateChannel;
    }

    public int getReviseFlag() {
        return reviseFlag;
    }

    public void setReviseFlag(int reviseFlag) {
        this.reviseFlag = reviseFlag;
    }

    public String getSourceUser() {
        return sourceUser;
    }

    public void setSourceUser(String sourceUser) {
        this.sourceUser = sourceUser;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Likewise for status: nothing checks the value against the listed codes, including negative
     * ones such as -2.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(String targetUser) {
        this.targetUser = targetUser;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public String getTargetUserNamePinyin() {
        return targetUserNamePinyin;
    }

    public void setTargetUserNamePinyin(String targetUserNamePinyin) {
        this.targetUserNamePinyin = targetUserNamePinyin;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getUpdatedAtLong() {
        return updatedAtLong;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }
}
