package com.lorritra.global.model.bean;

/**
 * 聊天记录搜索结果
 */
public class HistoryChatBean {
}
