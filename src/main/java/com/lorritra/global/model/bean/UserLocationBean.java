package com.lorritra.global.model.bean;

/**
 * 附近的人
 */
public class UserLocationBean {
    private MUserInfo user;
    // 距离
    private double digit;

    public MUserInfo getUser() {
        return user;
    }

    public double getDigit() {
        return digit;
    }
}
