package com.lorritra.framework.view.refreshHeader;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * 全局默认下拉刷新头：经典样式，不显示上次更新时间
 */
public class DefaultHeader extends ClassicsHeader {

    public DefaultHeader(Context context) {
        super(context);
        setEnableLastTime(false);
    }
}
