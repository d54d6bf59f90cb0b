package com.lorritra.framework.api;

import androidx.lifecycle.Observer;

import com.lorritra.framework.base.BaseMvvmActivity;
import com.lorritra.framework.utils.ToastUtils;

/**
 * 观察 NetResult：加载中显示 loading，成功回调 onSucceed()，失败提示错误
 */
public abstract class UIObserver<T> implements Observer<NetResult<T>> {

    private final BaseMvvmActivity<?, ?> activity;

    public UIObserver(BaseMvvmActivity<?, ?> activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(NetResult<T> result) {
        switch (result.getStatus()) {
            case NetResult.LOADING:
                activity.showLoading();
                break;
            case NetResult.SUCCESS:
                activity.hideLoading();
                onSucceed(result.getData());
                break;
            default:
                activity.hideLoading();
                ToastUtils.show(result.getMessage());
                break;
        }
    }

    protected abstract void onSucceed(T result);
}
