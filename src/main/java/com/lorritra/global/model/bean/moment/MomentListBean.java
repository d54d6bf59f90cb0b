package com.lorritra.global.model.bean.moment;

/**
 * 动态列表
 */
public class MomentListBean {
}
