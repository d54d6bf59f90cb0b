package com.lorritra.global.model.bean;

import java.util.List;

/**
 * 以聊天记录形式转发的收藏
 */
public class CollectionMessageBean {
    private String title;
    private String collectId;
    private List<CollectionDetailBean> message;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public List<CollectionDetailBean> getMessage() {
        return message;
    }

    public void setMessage(List<CollectionDetailBean> message) {
        this.message = message;
    }
}
