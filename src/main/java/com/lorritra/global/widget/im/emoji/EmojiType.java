package com.lorritra.global.widget.im.emoji;

import java.io.Serializable;

/**
 * 表情面板的一个分类(标签页)：type 为 NzEmojiType 的 value，内置分类用本地图标，表情包(EmojiPackageBean)用封面图
 */
public class EmojiType implements Serializable {

    private int type;
    private int iconSrcId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIconSrcId() {
        return iconSrcId;
    }

    public void setIconSrcId(int iconSrcId) {
        this.iconSrcId = iconSrcId;
    }

    public String getCover() {
        return null;
    }

    public String getEmojiPackageId() {
        return null;
    }
}
