package com.lorritra.global.model.bean;

import java.util.List;

/**
 * 举报类型
 */
public class ComplaintTypeBean {
    private String name;
    private int type;
    private List<ComplaintChildTypeBean> subTypes;

    public int getType() {
        return type;
    }

    public List<ComplaintChildTypeBean> getSubTypes() {
        return subTypes;
    }

    public String getName() {
        return name;
    }
}
