package com.lorritra.global.event.model;

import com.lorritra.global.model.bean.MUserInfo;

/**
 * 我的用户信息变化
 */
public class UserInfoEvent {
    public MUserInfo user;

    public UserInfoEvent(MUserInfo user) {
        this.user = user;
    }
}
