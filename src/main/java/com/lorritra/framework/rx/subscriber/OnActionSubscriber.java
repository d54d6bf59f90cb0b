package com.lorritra.framework.rx.subscriber;

/**
 * 每个结果调用一次 call()
 */
public abstract class OnActionSubscriber<T> extends OnNoneSubscriber<T> {

    @Override
    public void onNext(T t) {
        call(t);
    }

    public abstract void call(T t);
}
