package com.lorritra.global.base;

import com.lorritra.global.presenter.callback.LoadCallBack;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 所有 Presenter 的基类：持有页面（view，结果经 LoadCallBack 交回），页面销毁时解除并取消未完成的请求
 */
public class BasePresenter<V extends LoadCallBack> {

    protected V view;

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public void onDestroy() {
        mCompositeDisposable.clear();
        view = null;
    }
}
