package com.lorritra.global.network;

import androidx.lifecycle.MutableLiveData;

import com.lorritra.framework.api.NetResult;

/**
 * 把请求结果写入 LiveData
 */
public class LiveDataSubscriber<T> extends ResponseSubscriber<T> {

    private final MutableLiveData<NetResult<T>> liveData;

    public LiveDataSubscriber(MutableLiveData<NetResult<T>> liveData) {
        this.liveData = liveData;
    }

    @Override
    protected void onSuccess(T data) {
        liveData.setValue(NetResult.success(data));
    }

    @Override
    protected void onFail(String message) {
        liveData.setValue(NetResult.error(message));
    }
}
