package com.lorritra.global.model.bean.common;

import java.io.Serializable;

/**
 * 可按拼音索引、带悬停分组标题的列表项
 */
public abstract class BaseBinderItem implements Serializable {

    // 所属分组(拼音首字母)
    private String baseIndexTag;
    // 拼音
    private String baseIndexPinyin;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    public String getSuspensionTag() {
        return baseIndexTag;
    }

    public boolean isShowSuspension() {
        return true;
    }

    public boolean isNeedToPinyin() {
        return true;
    }

    // 转拼音的文字
    public String getTarget() {
        return "";
    }
}
