package com.lorritra.global.ui.adapter.search.bean.headfoot;

import java.util.List;

/**
 * 单个会话内搜索结果的头部：会话头像和标题
 */
public class SingleChatSearchResultHead {

    private final List<String> avatarUrlList;
    private final String title;

    public SingleChatSearchResultHead(List<String> avatarUrlList, String title) {
        this.avatarUrlList = avatarUrlList;
        this.title = title;
    }

    public List<String> getAvatarUrlList() {
        return avatarUrlList;
    }

    public String getTitle() {
        return title;
    }
}
