package com.lorritra.framework.view.refreshHeader;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * 全局默认上拉加载尾：经典样式
 */
public class DefaultFooter extends ClassicsFooter {

    public DefaultFooter(Context context) {
        this(context, null);
    }

    public DefaultFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
