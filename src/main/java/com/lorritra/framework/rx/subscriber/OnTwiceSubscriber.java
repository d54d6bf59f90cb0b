package com.lorritra.framework.rx.subscriber;

/**
 * 处理 onNext 与 onError 的观察者
 */
public abstract class OnTwiceSubscriber<T> extends OnNoneSubscriber<T> {

    @Override
    public abstract void onNext(T t);

    @Override
    public abstract void onError(Throwable e);
}
