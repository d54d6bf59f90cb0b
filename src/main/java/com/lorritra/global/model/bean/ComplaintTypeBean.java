package com.lorritra.global.model.bean;

import java.util.List;

/**
 * 举报类型
 */
public class ComplaintTypeBean {
    private int type;
    private List<ComplaintChildTypeBean> subTypes;

    public int getType() {
        return type;
    }

    public List<ComplaintChildTypeBean> getSubTypes() {
        return subTypes;
    }
}
