/*
 * Adapts an RxJava Observer to the CommonResult envelope, so callers implement only onSucess and
 * may override onFail. onSubscribe stores the Disposable, and both onNext and onError dispose it
 * before dispatching to those callbacks. onNext unwraps the envelope by its code. onError turns
 * each failure into a localized message, with the connectivity check taking precedence over the
 * exception type. One HttpCodeException code also logs the user out through WeTalkCacheUtil.
 */
package com.lorritra.global.network;

import android.content.Context;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.common.LoginOutReason;
import com.lorritra.global.model.bean.CommonResult;
import com.lorritra.global.network.errorcode.ErrorDeCode;
import com.lorritra.global.network.errorcode.HttpCodeResult;
import com.lorritra.global.utils.LogUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

/**
 * rx请求回调封装
 */
public abstract class ResponceSubscriber<T> implements Observer<CommonResult<T>> {

    /**
     * Resolves string resources for failure messages; the no-argument constructor falls back to
     * the application context.
     */
    private Context mContext;

    /**
     * Set in onSubscribe; the null checks below allow for a callback arriving before it is set.
     */
    private Disposable mDisposable;


    public ResponceSubscriber(Context context, String title, String message) {
        this.mContext = context;
    }

    public ResponceSubscriber(Context context, String message) {
        this(context, null, message);
    }

    public ResponceSubscriber(Context context) {
        this(context, "请稍后……");
    }

    public ResponceSubscriber() {
        this.mContext = AppUtils.getApplication();
    }

    /**
     * Receives the payload only when the envelope code is exactly "OK", or null when the whole
     * result is null.
     */
    protected abstract void onSucess(T data);

    /**
     * The default does nothing, so failures stay silent unless a subclass overrides it.
     */
    protected void onFail(String msg) {
    }

    protected boolean showDialog() {
        return true;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.mDisposable = disposable;
    }

    @Override
    public void onNext(CommonResult<T> t) {
        // Disposing before the callback cancels the upstream as soon as the first result arrives.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // A null envelope counts as success with no data, not as a failure.
        if (t == null) {
            onSucess(null);
        } else {
            // The comparison is case-sensitive and null-safe, so a code of "ok" or a null code
            // goes to onFail with the server's message.
            if ("OK".equals(t.getCode())) {
                onSucess(t.getData());
            } else {
                onFail(t.getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        // Because this runs before the type checks, every error reports only the no-network
        // message while offline, even a server error.
        if (!RFNetUtil.isNetworkConnected()) {
            onFail(mContext.getResources().getString(R.string.network_not));
            return;
        }

        if (t instanceof HttpException) {
            onFail(mContext.getResources().getString(R.string.request_fail_reply));

            LogUtils.e(t.getMessage());

        } else if (t instanceof HttpCodeException) {
            int code = ((HttpCodeException) t).code();
            // 203: the session was kicked, so log out
            if (code == 203) {
                onFail(AppUtils.getApplication().getResources().getString(R.string.kick_chat));
                WeTalkCacheUtil.loginOut(LoginOutReason.CrowdedOffline);
            } else {
                onFail(t.getMessage());
            }

        } else if (t instanceof ServerException) {
            // The exception message is read as JSON; for example {"error":"","code":X} has a blank
            // error, so the text comes from ErrorDeCode.desc(X), and a null parse result falls
            // back to the generic failure text.
            HttpCodeResult result = JSONUtil.parseJSON(t.getMessage(), HttpCodeResult.class);
            if (result != null) {
                if (StringUtils.isNotBlank(result.getError())) {
                    onFail(result.getError());
                } else {
                    onFail(ErrorDeCode.desc(result.getCode()));
                }
            } else {
                onFail(mContext.getResources().getString(R.string.request_fail_reply));
            }

        } else if (t instanceof JsonSyntaxException) {
            onFail(AppUtils.getApplication().getResources().getString(R.string.data_error));
        } else if (t instanceof NullPointerException) {
            // Logged as well as reported, so the message is not lost when a subclass ignores
            // onFail.
            onFail(mContext.getResources().getString(R.string.request_fail_reply));
            LogUtils.e("NullPointerException：" + t.getMessage());
        } else {
            onFail(AppUtils.getApplication().getResources().getString(R.string.request_fail_reply));
        }
    }

    @Override
    public void onComplete() {

    }

}
