package com.lorritra.global.model.bean.common;

import com.lorritra.framework.view.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * 可按拼音索引、带悬停分组标题的列表项
 */
public abstract class BaseBinderItem extends BaseIndexPinyinBean implements Serializable {

    // 转拼音的文字, 不参与拼音排序的项为空
    @Override
    public String getTarget() {
        return "";
    }
}
