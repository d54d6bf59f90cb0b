package com.lorritra.global.model.bean;

/**
 * 收藏列表
 */
public class CollectListBean {
    private PageBean<CollectItemBean> chatCollects;

    public PageBean<CollectItemBean> getChatCollects() {
        return chatCollects;
    }
}
