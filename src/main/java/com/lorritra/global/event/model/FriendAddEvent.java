package com.lorritra.global.event.model;

/**
 * 添加好友成功
 */
public class FriendAddEvent {
}
