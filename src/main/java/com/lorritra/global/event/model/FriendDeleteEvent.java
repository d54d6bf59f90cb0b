package com.lorritra.global.event.model;

/**
 * 删除好友成功
 */
public class FriendDeleteEvent {
}
