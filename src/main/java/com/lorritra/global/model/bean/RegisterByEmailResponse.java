package com.lorritra.global.model.bean;

/**
 * 邮箱注册返回
 */
public class RegisterByEmailResponse {
    private MUserInfo user;

    public MUserInfo getUser() {
        return user;
    }
}
