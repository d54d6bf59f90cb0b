package com.lorritra.global.model.bean;

/**
 * 黑名单列表接口返回
 */
public class BlackListBean {
}
