package com.lorritra.global.event.model;

/**
 * 通讯录变化（添加好友等）
 */
public class ContactEvent {
}
