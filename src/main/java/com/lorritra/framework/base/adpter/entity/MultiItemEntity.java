package com.lorritra.framework.base.adpter.entity;

/**
 * BaseMultiItemQuickAdapter 的数据项：getItemType() 决定使用哪个布局
 */
public interface MultiItemEntity {

    int getItemType();
}
