package com.lorritra.global.architecture;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 应用的线程池：主线程执行器
 */
public class AppExecutors {

    private static final AppExecutors instance = new AppExecutors();

    private final Executor mainThread = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static AppExecutors getInstance() {
        return instance;
    }

    public Executor mainThread() {
        return mainThread;
    }
}
