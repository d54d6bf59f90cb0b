package com.lorritra.global.model.bean.moment;

/**
 * 动态未读数
 */
public class MomentUnreadBean {
}
