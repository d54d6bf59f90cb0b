/*
 * Holds a contact record as plain mutable fields: a source user and a target user (each as a value
 * plus an id), a private channel, integer flags and status, the target's name with a separate
 * pinyin form, and creation, last-chat and update times. Instances come either from the
 * 18-argument constructor or from the empty constructor plus setters, and the getters hand back
 * exactly what was stored. No field is derived from another. For example, renaming the target
 * through setTargetUserName leaves targetUserNamePinyin unchanged.
 */
package com.lorritra.global.model.dbmodel.user;

/**
 * equals and hashCode are inherited from Object, so two contacts with identical fields remain
 * distinct entries in a HashSet.
 */
public class ContactDBBean {
    private int addedFrom;
    private int contactNotify;
    /**
     * The String and long time fields (createAt and createdAtLong, lastChatAt and lastChatAtLong,
     * updatedAt and updatedAtLong) are separate copies. The class never converts between them, so
     * a caller updating one must update its partner too.
     */
    private String createAt;
    private long createdAtLong;

    private String id;
    private String lastChatAt;
    private long lastChatAtLong;
    private String privateChannel;
    private int reviseFlag;
    /**
     * sourceUser and sourceUserId, like targetUser and targetUserId, are independent Strings.
     * Nothing ties the id to the other value.
     */
    private String sourceUser;
    private String sourceUserId;
    private int status;
    private String targetUserId;
    private String targetUser;
    private String targetUserName;
    private String targetUserNamePinyin;
    private String updatedAt;
    private long updatedAtLong;

    /**
     * Watch the argument order. targetUserId comes before targetUser, whereas sourceUser comes
     * before sourceUserId. Mirroring the source pair by habit swaps the two target Strings, and
     * the compiler reports no error.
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

    /**
     * Leaves all Strings null and all numbers 0. Getters such as getTargetUserNamePinyin return
     * null until their setters are called.
     */
    public ContactDBBean() {
    }

    public int getAddedFrom() {
        return addedFrom;
    }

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

    /**
     * Any int may be stored; no set of allowed values is enforced.
     */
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

    /**
     * Replaces only targetUser; targetUserId keeps its previous value.
     */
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

    /**
     * Only the long changes. updatedAt keeps its previous text, and no other setter refreshes
     * either field.
     */
    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }
}
