package com.lorritra.global.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：io 线程请求，主线程回调。用法 .compose(RxSchedulerUtils::toSimpleSingle)
 */
public class RxSchedulerUtils {

    public static <T> ObservableSource<T> toSimpleSingle(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> SingleSource<T> toSimpleSingle(Single<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 把已得到的数据包装成下一步（flatMap）的数据源
     */
    public static <T> Observable<T> createData(T data) {
        return Observable.just(data);
    }
}
