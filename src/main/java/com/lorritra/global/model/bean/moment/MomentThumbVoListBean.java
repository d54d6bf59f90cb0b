package com.lorritra.global.model.bean.moment;

import com.lorritra.global.model.bean.MUserInfo;

import java.io.Serializable;

/**
 * 动态的点赞
 */
public class MomentThumbVoListBean implements Serializable {
    private String userId;
    private MUserInfo user;

    public String getUserId() {
        return userId;
    }

    public MUserInfo getUser() {
        return user;
    }
}
