package com.lorritra.global.model.bean;

/**
 * 无数据的操作结果
 */
public class ResponseResult {
}
