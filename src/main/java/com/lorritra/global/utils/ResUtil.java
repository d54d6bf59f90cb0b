package com.lorritra.global.utils;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lorritra.framework.utils.AppUtils;

/**
 * 应用资源读取
 */
public class ResUtil {

    public static String getString(int resId) {
        return AppUtils.getApplication().getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AppUtils.getApplication(), resId);
    }
}
