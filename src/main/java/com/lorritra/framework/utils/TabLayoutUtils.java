package com.lorritra.framework.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

public class TabLayoutUtils {

    /**
     * 把每个 tab 设成固定宽度并设置左右外边距
     */
    public static void setScaledTabLayout(TabLayout tabLayout, int leftMargin, int rightMargin, int tabWidth) {
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            params.width = tabWidth;
            params.weight = 0;
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            tab.setLayoutParams(params);
        }
    }
}
