package com.lorritra.framework.view.emoji.emoji;

/**
 * 表情面板的分类，value 也写进表情消息的 type 字段
 */
public enum NzEmojiType {
    Emoji_Recent(0),        //最近使用
    Emoji_Nz(1),            //系统(iOS)字符表情
    Emoji_Gif(2),           //内置动图 NZ-Emoji-2-xxx
    Emoji_Interaction(3),   //互动表情(猜拳/骰子/硬币) NZ-Emoji-3-xxx
    Emoji_Package(4),       //表情商店的表情包
    Emoji_Setting(-1);      //表情设置入口(商店红点)

    private final int value;

    NzEmojiType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
