package com.lorritra.global.model.bean.im;

/**
 * 对方正在输入(socket 105)
 */
public class KeyboardInputtingBean {
    private String channelId;

    public String getChannelId() {
        return channelId;
    }
}
