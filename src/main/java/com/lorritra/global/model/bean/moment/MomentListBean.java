package com.lorritra.global.model.bean.moment;

import com.lorritra.global.model.bean.PageBean;

/**
 * 动态列表
 */
public class MomentListBean {
    private PageBean<MomentDetailBean> moments;

    public PageBean<MomentDetailBean> getMoments() {
        return moments;
    }
}
