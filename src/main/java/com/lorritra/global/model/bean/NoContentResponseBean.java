package com.lorritra.global.model.bean;

/**
 * 无内容的返回
 */
public class NoContentResponseBean {
}
