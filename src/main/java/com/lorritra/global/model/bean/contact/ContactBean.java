package com.lorritra.global.model.bean.contact;

/**
 * 我的联系人列表接口返回
 */
public class ContactBean {
}
