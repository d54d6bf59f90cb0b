package com.lorritra.global.model.bean;

/**
 * 新消息通知设置
 */
public class MNewMsgSetting {
}
