package com.lorritra.framework.base.callback;

public abstract class SimpleCallback0 {

    public abstract void onSuccess();

    public void onError(int errorCode, String errorInfo) {
    }
}
