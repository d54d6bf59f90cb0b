package com.lorritra.framework.model;

/**
 * socket 推送的消息体：type 为事件类型，data 为事件数据
 */
public class ChatSocketBean<T> {

    private int type;
    private String message;
    private String jobId;
    private T data;

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getJobId() {
        return jobId;
    }

    public T getData() {
        return data;
    }
}
