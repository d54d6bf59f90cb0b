package com.lorritra.global.model.bean;

import com.lorritra.framework.base.adpter.entity.MultiItemEntity;
import com.lorritra.framework.model.AitInfo;
import com.lorritra.imui.commons.models.VoicePlayCallBack;

/**
 * 收藏的单条消息
 */
public class CollectionDetailBean implements MultiItemEntity {
    /**
     * id and collectionId together make the local key; see getCollectionLocalId().
     */
    private String id;
    private String collectionId;
    private String userId;
    private String userName;
    private String forwardedUserId;
    private String sourceChatId;
    private String channelId;
    private String message;
    private String addedMessage;
    private String altMessage;
    private String altInfo;
    /**
     * CollectionDetailBeanDB holds aitInfo as a String, so this object must be converted when
     * mapping to or from it.
     */
    private AitInfo aitInfo;
    private int type;
    private int style;
    private int status;
    private int senderType;
    private String tempKey;
    private String fileName;
    /**
     * Stays 0 until set; a primitive cannot tell "unknown" from an empty file. Width and height
     * behave the same way.
     */
    private long fileSize;
    private int fileWidth;
    private int fileHeight;
    private String thumbnail;
    private boolean original;
    private boolean read;
    /**
     * readTime and readTimeLong are separate fields; setting one never updates the other.
     * createdAt and updatedAt work the same way with their Long forms.
     */
    private String readTime;
    private long readTimeLong;
    private boolean needClick;
    private boolean clicked;
    private String createdAt;
    private String updatedAt;
    private long createdAtLong;
    private long updatedAtLong;
    /**
     * getItemType() returns this as stored; nothing here derives it from type.
     */
    private int itemType;
    /**
     * CollectionDetailBeanDB has no matching field for user, decryptMsg or nickName.
     */
    private MUserInfo user;
    // 转发聊天记录时的明文
    private String decryptMsg;
    private String nickName;
    /**
     * transient: UI state kept out of any serialization that honours the modifier.
     */
    private transient boolean showHeader;
    private transient VoicePlayCallBack progressCallBack;

    // 本地主键
    public String getCollectionLocalId() {
        // A null part becomes the text "null", so null + "c9" gives "nullc9".
        return id + collectionId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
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

    public String getForwardedUserId() {
        return forwardedUserId;
    }

    public void setForwardedUserId(String forwardedUserId) {
        this.forwardedUserId = forwardedUserId;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAddedMessage() {
        return addedMessage;
    }

    public void setAddedMessage(String addedMessage) {
        this.addedMessage = addedMessage;
    }

    public String getAltMessage() {
        return altMessage;
    }

    public void setAltMessage(String altMessage) {
        this.altMessage = altMessage;
    }

    public String getAltInfo() {
        return altInfo;
    }

    public void setAltInfo(String altInfo) {
        this.altInfo = altInfo;
    }

    public AitInfo getAitInfo() {
        return aitInfo;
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

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSenderType() {
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public String getTempKey() {
        return tempKey;
    }

    public void setTempKey(String tempKey) {
        this.tempKey = tempKey;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getFileWidth() {
        return fileWidth;
    }

    public void setFileWidth(int fileWidth) {
        this.fileWidth = fileWidth;
    }

    public int getFileHeight() {
        return fileHeight;
    }

    public void setFileHeight(int fileHeight) {
        this.fileHeight = fileHeight;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Named isOriginal here but getOriginal on CollectionDetailBeanDB, so mapping cannot rely on
     * matching accessor names.
     */
    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public long getReadTimeLong() {
        return readTimeLong;
    }

    public void setReadTimeLong(long readTimeLong) {
        this.readTimeLong = readTimeLong;
    }

    public boolean isNeedClick() {
        return needClick;
    }

    public void setNeedClick(boolean needClick) {
        this.needClick = needClick;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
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

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public MUserInfo getUser() {
        return user;
    }

    public void setUser(MUserInfo user) {
        this.user = user;
    }

    public void setDecryptMsg(String decryptMsg) {
        this.decryptMsg = decryptMsg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /**
     * The callback stays referenced by this item until set again; pass null to release it.
     */
    public VoicePlayCallBack getProgressCallBack() {
        return progressCallBack;
    }

    public void setProgressCallBack(VoicePlayCallBack progressCallBack) {
        this.progressCallBack = progressCallBack;
    }
}
