package com.lorritra.framework.rx.subscriber;

import com.lorritra.framework.utils.log.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 只触发订阅、不关心结果的观察者
 */
public class OnNoneSubscriber<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("OnNoneSubscriber", e);
    }

    @Override
    public void onComplete() {
    }
}
