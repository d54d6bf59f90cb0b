package com.lorritra.framework.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务投递到主线程执行
 */
public class UIHandler {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void run(Runnable runnable) {
        handler.post(runnable);
    }

    public static void run(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
