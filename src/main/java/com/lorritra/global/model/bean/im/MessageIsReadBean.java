package com.lorritra.global.model.bean.im;

/**
 * 消息已读/已收(socket 313/331)
 */
public class MessageIsReadBean {
    private String channelId;
    private String chatId;

    public String getChannelId() {
        return channelId;
    }

    public String getChatId() {
        return chatId;
    }
}
