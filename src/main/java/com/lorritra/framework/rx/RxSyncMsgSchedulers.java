package com.lorritra.framework.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

/**
 * 同步消息专用的单线程调度器，保证消息按顺序同步
 */
public class RxSyncMsgSchedulers {

    private static final Scheduler SYNC = Schedulers.from(Executors.newSingleThreadExecutor());

    public static Scheduler io() {
        return SYNC;
    }

    public static <T> ObservableTransformer<T, T> io_main() {
        return upstream -> upstream.subscribeOn(SYNC).observeOn(AndroidSchedulers.mainThread());
    }
}
