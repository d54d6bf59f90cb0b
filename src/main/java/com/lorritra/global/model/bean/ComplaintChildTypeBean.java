package com.lorritra.global.model.bean;

/**
 * 举报子类型
 */
public class ComplaintChildTypeBean {
    private String name;
    private int subType;

    public int getSubType() {
        return subType;
    }

    public String getName() {
        return name;
    }
}
