/*
 * Carries one flat record of channel, chat, user, message, read-state, pinning and timestamp
 * values as plain mutable fields, with no behaviour beyond storing and returning them. An instance
 * is filled either all at once through the 28-argument constructor, or empty through the
 * no-argument constructor and then through setters. No field depends on another, so setters may be
 * called in any order with the same result. Nothing is validated, copied or derived: the getters
 * return exactly what callers put in.
 */
package com.lorritra.global.model.dbmodel.message;

/**
 * Object's identity-based equals and hashCode are inherited unchanged. Two instances with
 * identical field values therefore count as different keys in a HashMap or HashSet.
 */
public class SynMsgConversationDB {
    private String channelId;
    /**
     * chatId is a long, while lastReadChatId and maxReceivedChatId below are Strings. Comparing
     * them against this field needs a conversion done outside this class.
     */
    private long chatId;
    private String userId;
    private String message;
    private int messageArchive;
    private int messageType;
    private String title;
    private int status;
    /**
     * Any int is accepted here, including negative values. Nothing in this class increments,
     * decrements or bounds the count.
     */
    private int unreadMessage;
    private String targetUserId;
    private String imageId;
    private String imageUrl;
    /**
     * Each time that appears both as a String and as a long (sendAt and sendAtLong, startReadAt
     * and startReadAtLong, stickyOnTopAt and stickyOnTopAtLong) is stored twice, independently.
     * Setting one never updates its partner, so callers must keep both in step themselves.
     */
    private String sendAt;
    private long sendAtLong;
    private String startReadAt;
    private long startReadAtLong;
    /**
     * The int flags stickyOnTop, muteNotifications and saveAddressBook take any int value. No
     * constant or range is enforced here.
     */
    private int stickyOnTop;
    private String stickyOnTopAt;
    private long stickyOnTopAtLong;
    private String lastReadChatId;
    private String maxReceivedChatId;
    private int muteNotifications;
    private int saveAddressBook;
    private String lastUpdateTime;
    private long createdAtLong;
    private long updatedAtLong;
    private int type;
    /**
     * Kept as raw text that this class never parses. It can therefore disagree with the separate
     * fields, such as channelId, without anything noticing.
     */
    private String channelJson;

    /**
     * Arguments are assigned strictly by position, and many neighbours share a type: channelId,
     * userId and message are all Strings. Swapping two of them still compiles and silently stores
     * each value in the wrong field. For example, passing a user id as the first argument makes
     * getChannelId() return that user id.
     */
    public SynMsgConversationDB(String channelId, long chatId, String userId, String message, int messageArchive, int messageType, String title, int status, int unreadMessage, String targetUserId, String imageId, String imageUrl, String sendAt, long sendAtLong, String startReadAt, long startReadAtLong, int stickyOnTop, String stickyOnTopAt, long stickyOnTopAtLong, String lastReadChatId, String maxReceivedChatId, int muteNotifications, int saveAddressBook, String lastUpdateTime, long createdAtLong, long updatedAtLong, int type, String channelJson) {
        this.channelId = channelId;
        this.chatId = chatId;
        this.userId = userId;
        this.message = message;
        this.messageArchive = messageArchive;
        this.messageType = messageType;
        this.title = title;
        this.status = status;
        this.unreadMessage = unreadMessage;
        this.targetUserId = targetUserId;
        this.imageId = imageId;
        this.imageUrl = imageUrl;
        this.sendAt = sendAt;
        this.sendAtLong = sendAtLong;
        this.startReadAt = startReadAt;
        this.startReadAtLong = startReadAtLong;
        this.stickyOnTop = stickyOnTop;
        this.stickyOnTopAt = stickyOnTopAt;
        this.stickyOnTopAtLong = stickyOnTopAtLong;
        this.lastReadChatId = lastReadChatId;
        this.maxReceivedChatId = maxReceivedChatId;
        this.muteNotifications = muteNotifications;
        this.saveAddressBook = saveAddressBook;
        this.lastUpdateTime = lastUpdateTime;
        this.createdAtLong = createdAtLong;
        this.updatedAtLong = updatedAtLong;
        this.type = type;
        this.channelJson = channelJson;
    }

    /**
     * Leaves every reference field null and every numeric field 0 until its setter runs. Getters
     * on a partly filled instance can therefore return null or 0.
     */
    public SynMsgConversationDB() {
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessageArchive() {
        return messageArchive;
    }

    public void setMessageArchive(int messageArchive) {
        this.messageArchive = messageArchive;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUnreadMessage() {
        return unreadMessage;
    }

    public void setUnreadMessage(int unreadMessage) {
        this.unreadMessage = unreadMessage;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSendAt() {
        return sendAt;
    }

    public void setSendAt(String sendAt) {
        this.sendAt = sendAt;
    }

    public long getSendAtLong() {
        return sendAtLong;
    }

    /**
     * Only the long changes here; sendAt keeps whatever text it held before.
     */
    public void setSendAtLong(long sendAtLong) {
        this.sendAtLong = sendAtLong;
    }

    public String getStartReadAt() {
        return startReadAt;
    }

    public void setStartReadAt(String startReadAt) {
        this.startReadAt = startReadAt;
    }

    public long getStartReadAtLong() {
        return startReadAtLong;
    }

    public void setStartReadAtLong(long startReadAtLong) {
        this.startReadAtLong = startReadAtLong;
    }

    public int getStickyOnTop() {
        return stickyOnTop;
    }

    public void setStickyOnTop(int stickyOnTop) {
        this.stickyOnTop = stickyOnTop;
    }

    public String getStickyOnTopAt() {
        return stickyOnTopAt;
    }

    public void setStickyOnTopAt(String stickyOnTopAt) {
        this.stickyOnTopAt = stickyOnTopAt;
    }

    public long getStickyOnTopAtLong() {
        return stickyOnTopAtLong;
    }

    public void setStickyOnTopAtLong(long stickyOnTopAtLong) {
        this.stickyOnTopAtLong = stickyOnTopAtLong;
    }

    public String getLastReadChatId() {
        return lastReadChatId;
    }

    public void setLastReadChatId(String lastReadChatId) {
        this.lastReadChatId = lastReadChatId;
    }

    /**
     * Returns the stored String, possibly null. Its order relative to lastReadChatId is never
     * checked.
     */
    public String getMaxReceivedChatId() {
        return maxReceivedChatId;
    }

    public void setMaxReceivedChatId(String maxReceivedChatId) {
        this.maxReceivedChatId = maxReceivedChatId;
    }

    public int getMuteNotifications() {
        return muteNotifications;
    }

    public void setMuteNotifications(int muteNotifications) {
        this.muteNotifications = muteNotifications;
    }

    public int getSaveAddressBook() {
        return saveAddressBook;
    }

    public void setSaveAddressBook(int saveAddressBook) {
        this.saveAddressBook = saveAddressBook;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChannelJson() {
        return channelJson;
    }

    /**
     * Stores the text as given, without checking that it parses as JSON.
     */
    public void setChannelJson(String channelJson) {
        this.channelJson = channelJson;
    }
}
