package com.lorritra.global.model.bean.im;

/**
 * 清空频道某条消息之前的消息(socket 208)
 */
public class ClearMessageBean {
    public String channelId;
    public long chatId;
}
