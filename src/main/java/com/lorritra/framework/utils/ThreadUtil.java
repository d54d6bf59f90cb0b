package com.lorritra.framework.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 把任务放到后台线程池执行
 */
public class ThreadUtil {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void request(Runnable runnable) {
        executor.execute(runnable);
    }
}
