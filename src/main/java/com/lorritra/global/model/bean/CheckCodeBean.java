package com.lorritra.global.model.bean;

/**
 * 校验验证码结果
 */
public class CheckCodeBean {
}
