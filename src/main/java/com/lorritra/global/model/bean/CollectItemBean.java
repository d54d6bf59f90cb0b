package com.lorritra.global.model.bean;

import com.lorritra.framework.base.adpter.entity.MultiItemEntity;
import java.util.List;

/**
 * 收藏条目
 */
public class CollectItemBean implements MultiItemEntity {
    private String id;
    // 本地搜索关键字
    private String key;
    private String tempKey;
    private String userId;
    private String channelId;
    private String nickname;
    private String photoBackground;
    private String sourceName;
    private String sourceRemark;
    // 1 单聊 2 群聊
    private int type;
    private int status;
    private int itemType;
    private long createdAtLong;
    private long updatedAtLong;
    private boolean isChatRecord;
    private boolean isHasVoice;
    private boolean isHasPic;
    private boolean isHasVideo;
    private boolean isHasLocation;
    private boolean isHasFile;
    // 收藏内容(json)
    private String collectDetail;
    private transient List<CollectionDetailBean> collectDetails;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTempKey() {
        return tempKey;
    }

    public void setTempKey(String tempKey) {
        this.tempKey = tempKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoBackground() {
        return photoBackground;
    }

    public void setPhotoBackground(String photoBackground) {
        this.photoBackground = photoBackground;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceRemark() {
        return sourceRemark;
    }

    public void setSourceRemark(String sourceRemark) {
        this.sourceRemark = sourceRemark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 列表布局：单条按消息类型（1 文本 2 图片 3 语音 4 视频 5 位置 6 文件），聊天记录按是否含图片/视频（7/8/9）
     */
    public int getItemType() {
        if (itemType != 0 || collectDetails == null || collectDetails.isEmpty()) {
            return itemType;
        }
        if (isChatRecord) {
            return isHasPic ? 7 : isHasVideo ? 8 : 9;
        }
        switch (collectDetails.get(0).getType()) {
            case 4:
                return 2;
            case 7:
                return 3;
            case 6:
                return 4;
            case 5:
                return 5;
            case 9:
                return 6;
            default:
                return 1;
        }
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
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

    public boolean isChatRecord() {
        return isChatRecord;
    }

    public void setChatRecord(boolean chatRecord) {
        this.isChatRecord = chatRecord;
    }

    public boolean isHasVoice() {
        return isHasVoice;
    }

    public void setHasVoice(boolean hasVoice) {
        this.isHasVoice = hasVoice;
    }

    public boolean isHasPic() {
        return isHasPic;
    }

    public void setHasPic(boolean hasPic) {
        this.isHasPic = hasPic;
    }

    public boolean isHasVideo() {
        return isHasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.isHasVideo = hasVideo;
    }

    public boolean isHasLocation() {
        return isHasLocation;
    }

    public void setHasLocation(boolean hasLocation) {
        this.isHasLocation = hasLocation;
    }

    public boolean isHasFile() {
        return isHasFile;
    }

    public void setHasFile(boolean hasFile) {
        this.isHasFile = hasFile;
    }

    public String getCollectDetail() {
        return collectDetail;
    }

    public List<CollectionDetailBean> getCollectDetails() {
        return collectDetails;
    }

    public void setCollectDetails(List<CollectionDetailBean> collectDetails) {
        this.collectDetails = collectDetails;
    }
}
