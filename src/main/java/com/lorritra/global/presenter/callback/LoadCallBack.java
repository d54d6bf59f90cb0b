package com.lorritra.global.presenter.callback;

/**
 * Presenter 把加载结果交回页面
 */
public interface LoadCallBack<T> {

    void onLoad(T data);

    void onLoadFail(String msg);
}
