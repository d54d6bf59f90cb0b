package com.lorritra.framework.rx.subscriber;

/**
 * 只处理 onNext 的观察者
 */
public abstract class OnNextSubscriber<T> extends OnNoneSubscriber<T> {

    @Override
    public abstract void onNext(T t);
}
