package com.lorritra.global.model.bean.contact;

/**
 * 修改好友备注返回
 */
public class UpdateContactRemarkData {
}
