package com.lorritra.global.network;

import android.content.Context;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.common.LoginOutReason;
import com.lorritra.global.network.errorcode.ErrorDeCode;
import com.lorritra.global.network.errorcode.HttpCodeResult;
import com.lorritra.global.utils.LogUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

/**
 * 接口请求回调：Observable 用 Observer，Single 用 BiConsumer（subscribe(BiConsumer)）
 */
public abstract class ResponseSubscriber<T> implements Observer<T>, BiConsumer<T, Throwable> {

    protected abstract void onSuccess(T data);

    protected void onFail(String message) {
        if (StringUtils.isNotBlank(message)) {
            ToastUtils.show(message);
        }
    }

    /**
     * 服务器返回了错误码
     */
    protected void onError(String code, String message) {
        onFail(message);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void accept(T t, Throwable throwable) {
        if (throwable != null) {
            onError(throwable);
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable t) {
        LogUtils.e(t.getMessage());
        Context context = AppUtils.getApplication();
        if (!RFNetUtil.isNetworkConnected()) {
            onFail(context.getString(R.string.network_not));
        } else if (t instanceof HttpCodeException) {
            int code = ((HttpCodeException) t).code();
            if (code == 203) {
                onFail(context.getString(R.string.kick_chat));
                WeTalkCacheUtil.loginOut(LoginOutReason.CrowdedOffline);
            } else if (code == 401) {
                onFail(context.getString(R.string.login_expired));
                WeTalkCacheUtil.loginOut(LoginOutReason.TokenExpired);
            } else {
                onFail(t.getMessage());
            }
        } else if (t instanceof ServerException) {
            HttpCodeResult result = null;
            try {
                result = JSONUtil.parseJSON(t.getMessage(), HttpCodeResult.class);
            } catch (JsonSyntaxException ignored) {
            }
            if (result == null) {
                onFail(context.getString(R.string.request_fail_reply));
            } else if (StringUtils.isNotBlank(result.getError())) {
                onError(result.getCode(), result.getError());
            } else {
                onError(result.getCode(), ErrorDeCode.desc(result.getCode()));
            }
        } else if (t instanceof JsonSyntaxException) {
            onFail(context.getString(R.string.data_error));
        } else {
            onFail(context.getString(R.string.request_fail_reply));
        }
    }
}
