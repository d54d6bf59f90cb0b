package com.lorritra.global.model.bean.contact;

/**
 * 通过手机号搜到的通讯录联系人
 */
public class PhoneContactBean {
}
