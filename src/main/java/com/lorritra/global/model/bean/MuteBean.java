package com.lorritra.global.model.bean;

/**
 * 免打扰设置结果
 */
public class MuteBean {
}
