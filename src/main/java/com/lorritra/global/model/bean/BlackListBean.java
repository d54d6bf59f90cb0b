package com.lorritra.global.model.bean;

import java.util.List;

/**
 * 黑名单列表接口返回
 */
public class BlackListBean {
    private List<BlackListUserBean> content;

    public List<BlackListUserBean> getContent() {
        return content;
    }
}
