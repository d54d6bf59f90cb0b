package com.lorritra.global.voip.utils;

import android.content.Context;

public final class ContextUtils {

    private static Context sContext;

    private ContextUtils() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
