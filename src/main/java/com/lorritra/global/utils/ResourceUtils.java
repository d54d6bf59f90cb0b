/*
 * Eagerly created singleton that resolves strings, colors and string arrays from the application
 * Context. init must be called once before any getter, since appCxt starts null.
 */
package com.lorritra.global.utils;

import android.content.Context;

/**
 * 资源访问类
 */
public class ResourceUtils {

    private static final ResourceUtils ourInstance = new ResourceUtils();

    public static ResourceUtils getInstance() {
        return ourInstance;
    }

    private Context appCxt;

    private ResourceUtils() {
    }

    public void init(Context context) {
        // Storing the application context avoids holding on to the caller's Activity.
        this.appCxt = context.getApplicationContext();
    }

    public String getString(int id) {
        return appCxt.getResources().getString(id);
    }

    public int getColor(int id) {
        return appCxt.getResources().getColor(id);
    }

    public String[] getStringArray(int id) {
        return appCxt.getResources().getStringArray(id);
    }
}
