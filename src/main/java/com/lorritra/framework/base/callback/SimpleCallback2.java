package com.lorritra.framework.base.callback;

public abstract class SimpleCallback2<T1, T2> {

    public abstract void onSuccess(T1 first, T2 second);
}
