package com.lorritra.global.model.bean;

/**
 * 推广活动地址(/api/user 活动接口返回)
 */
public class ActivityBean {
}
