package com.lorritra.imui.commons;

/**
 * 异步加载结果回调(如按用户id取显示名)
 */
public interface LoaderCallBack {

    void onSuccess(String data);

    void onError(String error);
}
