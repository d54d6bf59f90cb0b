package com.lorritra.framework.view.emoji.emoji;

import com.lorritra.framework.view.emoji.EmojiManager;

import java.util.Locale;

/**
 * 内置图片表情(动图、互动表情)。整个对象以 JSON 作为表情消息内容发送：
 * identify 是资源名，如 NZ-Emoji-3-002；number 是互动表情随机出的结果
 */
public class CommonEmoji extends BaseEmoji {
    private int type;
    private String identify;
    private int number;

    public CommonEmoji(int type, String identify) {
        this.type = type;
        this.identify = identify;
    }

    @Override
    public int getType() {
        return type;
    }

    public String getIdentify() {
        return identify;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public String getSmallImagePath() {
        return EmojiManager.getInstance().getNzEmojiPath(identify + ".png");
    }

    @Override
    public String getBigImagePath() {
        String name = number > 0 ? String.format(Locale.US, "%s-%d.gif", identify, number) : identify + ".gif";
        return EmojiManager.getInstance().getNzEmojiPath(name);
    }
}
