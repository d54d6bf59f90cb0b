package com.lorritra.global.model.bean;

/**
 * 推广员检查结果
 */
public class PromoterBean {
}
