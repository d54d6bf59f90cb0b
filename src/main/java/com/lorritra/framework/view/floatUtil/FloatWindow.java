package com.lorritra.framework.view.floatUtil;

/**
 * 全局悬浮窗(通话最小化)的入口。这个应用的通话界面不缩成悬浮窗，所以没有悬浮窗在显示：get() 为 null
 */
public class FloatWindow {

    public static IFloatWindow get() {
        return null;
    }
}
