package com.lorritra.global.model.bean;

/**
 * 获取登录验证码结果
 */
public class LoginCodeOptBean {
    private Object code;
    private String error;

    public Object getCode() {
        return code;
    }

    public String getError() {
        return error;
    }
}
