package com.lorritra.framework.utils;

import android.content.res.Resources;

public class StatusBarUtils {

    public static int getNavigationBarHeight() {
        Resources resources = AppUtils.getApplication().getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
