package com.lorritra.global.model.bean.moment;

import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.PageBean;

/**
 * 个人动态主页
 */
public class MomentHomepageBean {
    private MUserInfo user;
    private PageBean<MomentDetailBean> moments;

    public MUserInfo getUser() {
        return user;
    }

    public PageBean<MomentDetailBean> getMoments() {
        return moments;
    }
}
