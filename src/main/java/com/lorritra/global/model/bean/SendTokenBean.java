package com.lorritra.global.model.bean;

/**
 * 发送验证码结果
 */
public class SendTokenBean {
    private Object code;
    private String error;
    private String token;

    public SendTokenBean(Object code) {
        this.code = code;
    }

    public Object getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
