package com.lorritra.global.model.bean.contact;

import java.util.List;

/**
 * 我的联系人列表接口返回
 */
public class ContactBean {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }
}
