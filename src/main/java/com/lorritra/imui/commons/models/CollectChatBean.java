package com.lorritra.imui.commons.models;

import java.util.List;

/**
 * 聊天记录消息(type 30)内容
 */
public class CollectChatBean {

    private String title;
    private List<CollectChatChildrenBean> message;

    public String getTitle() {
        return title;
    }

    public List<CollectChatChildrenBean> getMessage() {
        return message;
    }
}
