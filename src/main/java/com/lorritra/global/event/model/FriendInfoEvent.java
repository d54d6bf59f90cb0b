package com.lorritra.global.event.model;

import com.lorritra.global.model.bean.MUserInfo;

/**
 * 好友信息变化
 */
public class FriendInfoEvent {
    public MUserInfo user;
    public boolean isUpdateRemarkName = false;

    public FriendInfoEvent(MUserInfo user) {
        this.user = user;
    }
}
