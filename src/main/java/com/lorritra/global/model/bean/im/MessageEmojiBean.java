package com.lorritra.global.model.bean.im;

/**
 * 表情包增删通知(socket 1100/1101)
 */
public class MessageEmojiBean {
    private String stickerId;

    public String getStickerId() {
        return stickerId;
    }
}
