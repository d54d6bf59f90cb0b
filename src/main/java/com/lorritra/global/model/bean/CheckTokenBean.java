package com.lorritra.global.model.bean;

/**
 * 校验令牌结果
 */
public class CheckTokenBean {
}
