package com.lorritra.global.model.bean.moment;

/**
 * 个人动态主页
 */
public class MomentHomepageBean {
}
