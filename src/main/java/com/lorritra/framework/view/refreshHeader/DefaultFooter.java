package com.lorritra.framework.view.refreshHeader;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * 全局默认上拉加载尾：经典样式
 */
public class DefaultFooter extends ClassicsFooter {

    public DefaultFooter(Context context) {
        super(context);
    }
}
