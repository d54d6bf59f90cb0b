package com.lorritra.global.event.model;

import com.lorritra.global.model.bean.MUserInfo;

/**
 * 删除好友成功
 */
public class FriendDeleteEvent {
    public MUserInfo user;
}
