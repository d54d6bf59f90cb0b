package com.lorritra.global.ui.adapter.search.bean;

/**
 * 群成员聊天记录按月份分组的标题
 */
public class ParticipantChatHead {

    private final String date;

    public ParticipantChatHead(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
