package com.lorritra.framework.view.emoji.emoji;

/**
 * 表情面板里的一个表情
 */
public abstract class BaseEmoji {

    //NzEmojiType 的 value
    public abstract int getType();

    //面板里显示的小图
    public abstract String getSmallImagePath();

    //发送/预览用的大图
    public abstract String getBigImagePath();
}
