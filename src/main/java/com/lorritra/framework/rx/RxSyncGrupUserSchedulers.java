package com.lorritra.framework.rx;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

/**
 * 同步群成员专用的单线程调度器
 */
public class RxSyncGrupUserSchedulers {

    private static final Scheduler SYNC = Schedulers.from(Executors.newSingleThreadExecutor());

    public static Scheduler io() {
        return SYNC;
    }
}
