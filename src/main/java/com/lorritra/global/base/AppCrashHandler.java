package com.lorritra.global.base;

import com.lorritra.global.utils.LogUtils;

/**
 * 未捕获异常：记录日志后交给系统默认的处理器
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final AppCrashHandler INSTANCE = new AppCrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static AppCrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(GlobalApplication application) {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LogUtils.e("AppCrashHandler", "uncaught exception in " + thread.getName(), throwable);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
