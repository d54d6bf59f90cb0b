package com.lorritra.framework.base.callback;

public abstract class SimpleCallback1<T> {

    public abstract void onSuccess(T result);
}
