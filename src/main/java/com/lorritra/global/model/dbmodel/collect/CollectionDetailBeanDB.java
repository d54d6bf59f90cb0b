package com.lorritra.global.model.dbmodel.collect;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 收藏详情 DB对象，collectionLocalId = collectionId + id
 */
@Entity
public class CollectionDetailBeanDB {

    @Id
    private String collectionLocalId;
    private String id;
    private String collectionId;
    private String userId;
    private String userName;
    private String message;
    private String locationName;
    private String locationDetail;
    private String addedMessage;
    private String altMessage;
    private String altInfo;
    private String channelId;
    private int status;
    private int type;
    private int style;
    private String createdAt;
    private String updatedAt;
    private String tempKey;
    private String fileName;
    private int fileWidth;
    private int fileHeight;
    private long fileSize;
    private boolean original;
    private boolean read;
    private String readTime;
    private String thumbnail;
    private boolean destruct;
    private boolean needClick;
    private boolean clicked;
    private int senderType;
    private long updatedAtLong;
    private long createdAtLong;
    private long readTimeLong;
    private int itemType;
    private String forwardedUserId;
    private String sourceChatId;
    private String aitInfo;

    @Generated(hash = 760909744)
    public CollectionDetailBeanDB(String collectionLocalId, String id,
            String collectionId, String userId, String userName, String message,
            String locationName, String locationDetail, String addedMessage,
            String altMessage, String altInfo, String channelId, int status,
            int type, int style, String createdAt, String updatedAt,
            String tempKey, String fileName, int fileWidth, int fileHeight,
            long fileSize, boolean original, boolean read, String readTime,
            String thumbnail, boolean destruct, boolean needClick,
            boolean clicked, int senderType, long updatedAtLong,
            long createdAtLong, long readTimeLong, int itemType,
            String forwardedUserId, String sourceChatId, String aitInfo) {
        this.collectionLocalId = collectionLocalId;
        this.id = id;
        this.collectionId = collectionId;
        this.userId = userId;
        this.userName = userName;
        this.message = message;
        this.locationName = locationName;
        this.locationDetail = locationDetail;
        this.addedMessage = addedMessage;
        this.altMessage = altMessage;
        this.altInfo = altInfo;
        this.channelId = channelId;
        this.status = status;
        this.type = type;
        this.style = style;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.tempKey = tempKey;
        this.fileName = fileName;
        this.fileWidth = fileWidth;
        this.fileHeight = fileHeight;
        this.fileSize = fileSize;
        this.original = original;
        this.read = read;
        this.readTime = readTime;
        this.thumbnail = thumbnail;
        this.destruct = destruct;
        this.needClick = needClick;
        this.clicked = clicked;
        this.senderType = senderType;
        this.updatedAtLong = updatedAtLong;
        this.createdAtLong = createdAtLong;
        this.readTimeLong = readTimeLong;
        this.itemType = itemType;
        this.forwardedUserId = forwardedUserId;
        this.sourceChatId = sourceChatId;
        this.aitInfo = aitInfo;
    }

    @Generated(hash = 511541633)
    public CollectionDetailBeanDB() {
    }

    public String getCollectionLocalId() {
        return this.collectionLocalId;
    }

    public void setCollectionLocalId(String collectionLocalId) {
        this.collectionLocalId = collectionLocalId;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollectionId() {
        return this.collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLocationName() {
        return this.locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationDetail() {
        return this.locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getAddedMessage() {
        return this.addedMessage;
    }

    public void setAddedMessage(String addedMessage) {
        this.addedMessage = addedMessage;
    }

    public String getAltMessage() {
        return this.altMessage;
    }

    public void setAltMessage(String altMessage) {
        this.altMessage = altMessage;
    }

    public String getAltInfo() {
        return this.altInfo;
    }

    public void setAltInfo(String altInfo) {
        this.altInfo = altInfo;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStyle() {
        return this.style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getTempKey() {
        return this.tempKey;
    }

    public void setTempKey(String tempKey) {
        this.tempKey = tempKey;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileWidth() {
        return this.fileWidth;
    }

    public void setFileWidth(int fileWidth) {
        this.fileWidth = fileWidth;
    }

    public int getFileHeight() {
        return this.fileHeight;
    }

    public void setFileHeight(int fileHeight) {
        this.fileHeight = fileHeight;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean getOriginal() {
        return this.original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public boolean getRead() {
        return this.read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getReadTime() {
        return this.readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean getDestruct() {
        return this.destruct;
    }

    public void setDestruct(boolean destruct) {
        this.destruct = destruct;
    }

    public boolean getNeedClick() {
        return this.needClick;
    }

    public void setNeedClick(boolean needClick) {
        this.needClick = needClick;
    }

    public boolean getClicked() {
        return this.clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public int getSenderType() {
        return this.senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public long getUpdatedAtLong() {
        return this.updatedAtLong;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }

    public long getCreatedAtLong() {
        return this.createdAtLong;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public long getReadTimeLong() {
        return this.readTimeLong;
    }

    public void setReadTimeLong(long readTimeLong) {
        this.readTimeLong = readTimeLong;
    }

    public int getItemType() {
        return this.itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getForwardedUserId() {
        return this.forwardedUserId;
    }

    public void setForwardedUserId(String forwardedUserId) {
        this.forwardedUserId = forwardedUserId;
    }

    public String getSourceChatId() {
        return this.sourceChatId;
    }

    public void setSourceChatId(String sourceChatId) {
        this.sourceChatId = sourceChatId;
    }

    public String getAitInfo() {
        return this.aitInfo;
    }

    public void setAitInfo(String aitInfo) {
        this.aitInfo = aitInfo;
    }

}
