/*
 * Describes one sticker from an emoji package and resolves its image paths, preferring a locally
 * stored file and falling back to the stored thumbnail or origPic value. Both path getters ask
 * EmojiManager for a path keyed by stickerId plus the image value, and accept it only if it is
 * non-blank and names a non-empty file.
 */
package com.lorritra.global.model.bean.emoji;

import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.view.emoji.EmojiManager;
import com.lorritra.framework.view.emoji.emoji.BaseEmoji;
import com.lorritra.framework.view.emoji.emoji.NzEmojiType;
import com.google.gson.annotations.SerializedName;

import java.io.File;

public class ShopEmoji extends BaseEmoji {
    private String createdAt;
    private long createdAtLong;
    private String id;
    private String origPic;
    private String stickerId;
    private String thumbnail;
    private String uuid;
    private String picZip;
    /**
     * Gson reads and writes the JSON key new into isNew, since new is a Java keyword and cannot be
     * a field name.
     */
    @SerializedName("new")
    private boolean isNew;

    /**
     * Every instance reports the Emoji_Package type value, whatever its fields hold.
     */
    @Override
    public int getType() {
        return NzEmojiType.Emoji_Package.getValue();
    }

    @Override
    public String getSmallImagePath() {
        String path = EmojiManager.getInstance().getShopEmojiPathByStickerIdId(stickerId, thumbnail);
        // File.length returns 0 for a missing file as well as an empty one, so both cases fall
        // through. Example: a blank path or a 0-byte file returns thumbnail as stored.
        if (StringUtils.isNotBlank(path) && new File(path).length() > 0) {
            return path;
        }
        return thumbnail;
    }

    @Override
    public String getBigImagePath() {
        // Same rule as the small image, applied to origPic.
        String path = EmojiManager.getInstance().getShopEmojiPathByStickerIdId(stickerId, origPic);
        if (StringUtils.isNotBlank(path) && new File(path).length() > 0) {
            return path;
        }
        return origPic;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrigPic() {
        return origPic;
    }

    public void setOrigPic(String origPic) {
        this.origPic = origPic;
    }

    public String getStickerId() {
        return stickerId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getPicZip() {
        return picZip;
    }

    public void setPicZip(String picZip) {
        this.picZip = picZip;
    }


}
