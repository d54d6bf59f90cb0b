package com.lorritra.global.ui.adapter.search.bean;

/**
 * 群内搜索聊天记录的标题
 */
public class GroupInnerChatHead {

    private final String headText;

    public GroupInnerChatHead(String headText) {
        this.headText = headText;
    }

    public String getHeadText() {
        return headText;
    }
}
