package com.lorritra.global.model.bean.im;

import com.lorritra.global.model.bean.PageBean;

/**
 * 会话分页列表
 */
public class ListHead {
    private PageBean<BCConversation> heads;

    public PageBean<BCConversation> getHeads() {
        return heads;
    }
}
