package com.lorritra.global.model.dbmodel.emoji;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ShopEmojiDB {

    private String createdAt;
    private long createdAtLong;
    @Id
    private String id;
    private String origPic;
    private String stickerId;
    private String thumbnail;
    private String uuid;
    private boolean isNew;
    private String picZip;

    @Generated(hash = 14774176)
    public ShopEmojiDB(String createdAt, long createdAtLong, String id,
            String origPic, String stickerId, String thumbnail, String uuid,
            boolean isNew, String picZip) {
        this.createdAt = createdAt;
        this.createdAtLong = createdAtLong;
        this.id = id;
        this.origPic = origPic;
        this.stickerId = stickerId;
        this.thumbnail = thumbnail;
        this.uuid = uuid;
        this.isNew = isNew;
        this.picZip = picZip;
    }

    @Generated(hash = 1192238823)
    public ShopEmojiDB() {
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public long getCreatedAtLong() {
        return this.createdAtLong;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrigPic() {
        return this.origPic;
    }

    public void setOrigPic(String origPic) {
        this.origPic = origPic;
    }

    public String getStickerId() {
        return this.stickerId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean getIsNew() {
        return this.isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getPicZip() {
        return this.picZip;
    }

    public void setPicZip(String picZip) {
        this.picZip = picZip;
    }

}
