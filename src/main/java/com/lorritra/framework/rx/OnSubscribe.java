package com.lorritra.framework.rx;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 把一次同步读取包装成 Observable 的数据源：get() 的结果（非 null 时）发出后结束
 */
public abstract class OnSubscribe<T> implements ObservableOnSubscribe<T> {

    @Override
    public void subscribe(ObservableEmitter<T> emitter) {
        try {
            T result = get();
            if (result != null) {
                emitter.onNext(result);
            }
            emitter.onComplete();
        } catch (Throwable e) {
            emitter.onError(e);
        }
    }

    protected abstract T get();
}
