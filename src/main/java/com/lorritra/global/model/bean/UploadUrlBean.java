package com.lorritra.global.model.bean;

/**
 * 上传地址
 */
public class UploadUrlBean {
}
