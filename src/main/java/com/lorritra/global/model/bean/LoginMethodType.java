package com.lorritra.global.model.bean;

import java.io.Serializable;

/**
 * 登录方式
 */
public class LoginMethodType implements Serializable {
    private int type;

    public static final int PHONE_NUMBER = 1;
    public static final int EMAIL = 2;

    public LoginMethodType() {
    }

    public LoginMethodType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
