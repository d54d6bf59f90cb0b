package com.lorritra.global.event.model;

/**
 * 表情包添加/删除
 */
public class EmojiEvent {
    public String emojiPackageId;
    public boolean addEmoji = false;
    public boolean delete = false;

    public EmojiEvent(String emojiPackageId) {
        this.emojiPackageId = emojiPackageId;
    }
}
