package com.lorritra.global.model.bean;

/**
 * 反馈类型
 */
public class FeedbackBean {
    private String name;
    private String id;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
