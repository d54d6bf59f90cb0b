package com.lorritra.global.manager.health;

import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.AppManager;
import com.lorritra.global.model.api.ApiManager;
import com.lorritra.global.model.api.setting.SettingApiService;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 服务器健康检查：长连接重连前请求服务器的 health 接口并记录结果
 */
public enum HealthManager {
    INSTANCE;

    private static final String TAG = "HealthManager";

    private Disposable mDisposable;

    public synchronized void checkHealth() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            return;
        }
        mDisposable = ApiManager.getInstance().getApiService(SettingApiService.class)
                .checkHealth(AppManager.getBaseUrl() + "actuator/health")
                .subscribeOn(Schedulers.io())
                .subscribe(result -> LogUtil.i(TAG, "health: " + result),
                        e -> LogUtil.e(TAG, "health check failed: " + e.getMessage()));
    }
}
