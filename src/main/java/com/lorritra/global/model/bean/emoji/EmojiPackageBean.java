package com.lorritra.global.model.bean.emoji;

import com.google.gson.annotations.SerializedName;
import com.lorritra.framework.view.emoji.emoji.NzEmojiType;
import com.lorritra.global.widget.im.emoji.EmojiType;
import java.io.Serializable;
import java.util.List;

/**
 * 表情包
 */
public class EmojiPackageBean extends EmojiType implements Serializable {
    private String id;
    private String name;
    private String coverPic;
    private String picZip;
    private int quantity;
    private int status;
    private long downCount;
    private String createdAt;
    private long createdAtLong;
    private String updatedAt;
    private long updatedAtLong;
    private List<ShopEmoji> details;

    @SerializedName("new")
    private boolean isNew;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    @Override
    public int getType() {
        return NzEmojiType.Emoji_Package.getValue();
    }

    @Override
    public String getCover() {
        return coverPic;
    }

    @Override
    public String getEmojiPackageId() {
        return id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getPicZip() {
        return picZip;
    }

    public void setPicZip(String picZip) {
        this.picZip = picZip;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDownCount() {
        return downCount;
    }

    public void setDownCount(long downCount) {
        this.downCount = downCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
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

    public List<ShopEmoji> getDetails() {
        return details;
    }

    public void setDetails(List<ShopEmoji> details) {
        this.details = details;
    }
}
