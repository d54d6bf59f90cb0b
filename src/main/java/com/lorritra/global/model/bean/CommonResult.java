package com.lorritra.global.model.bean;

/**
 * 通用返回: code/msg/data
 */
public class CommonResult<T> {
    private Object code;
    private String msg;
    private T data;

    public Object getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
