package com.lorritra.global.model.bean;

/**
 * 搜索到的聊天记录
 */
public class SearchContactsBean {
    public String id;
}
