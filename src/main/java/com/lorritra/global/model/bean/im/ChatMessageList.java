package com.lorritra.global.model.bean.im;

import com.lorritra.global.model.bean.PageBean;

/**
 * 消息分页列表
 */
public class ChatMessageList {
    private PageBean<MyMessage> chats;

    public PageBean<MyMessage> getChats() {
        return chats;
    }
}
