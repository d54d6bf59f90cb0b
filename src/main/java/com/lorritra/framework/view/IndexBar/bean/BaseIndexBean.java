package com.lorritra.framework.view.IndexBar.bean;

import com.lorritra.framework.view.IndexBar.suspension.ISuspensionInterface;

/**
 * 带索引 tag(A-Z、#) 的数据，tag 同时是悬停标题
 */
public abstract class BaseIndexBean implements ISuspensionInterface {
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
