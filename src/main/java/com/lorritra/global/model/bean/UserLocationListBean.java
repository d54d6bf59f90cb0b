package com.lorritra.global.model.bean;

/**
 * 附近的人列表
 */
public class UserLocationListBean {
}
