package com.lorritra.framework.view.IndexBar.bean;

/**
 * 按 getTarget() 的拼音排序、取首字母做索引的数据
 */
public abstract class BaseIndexPinyinBean extends BaseIndexBean {
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    //是否参与拼音排序和索引(置顶项返回 false)
    public boolean isNeedToPinyin() {
        return true;
    }

    //要转成拼音的字段，如名字
    public abstract String getTarget();
}
