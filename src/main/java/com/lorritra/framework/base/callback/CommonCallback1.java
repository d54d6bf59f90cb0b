package com.lorritra.framework.base.callback;

public abstract class CommonCallback1<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(int errorCode, String errorInfo);
}
