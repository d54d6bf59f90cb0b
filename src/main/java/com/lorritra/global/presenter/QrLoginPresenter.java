package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.QrLoginActivity;

import java.util.Map;

/**
 * 扫码登录电脑端（或推广员后台）
 */
@SuppressLint("CheckResult")
public class QrLoginPresenter extends BasePresenter<QrLoginActivity> {

    public QrLoginPresenter(QrLoginActivity view) {
        this.view = view;
    }

    /**
     * 告诉服务器二维码已被扫描
     */
    public void scanCode(String code, boolean isPromoter) {
        (isPromoter ? UserApiFactory.getInstance().scanCodePromoter(code) : UserApiFactory.getInstance().scanCode(code))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        if (view != null) {
                            view.scanCodeSuccess();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        if (view != null) {
                            view.scanCodeFail();
                        }
                    }
                });
    }

    /**
     * 确认登录
     */
    public void qrLogin(String code, boolean isPromoter) {
        (isPromoter ? UserApiFactory.getInstance().qrLoginPromoter(code) : UserApiFactory.getInstance().qrLogin(code))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        if (view != null) {
                            view.qrLoginSuccess();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        if (view != null) {
                            view.qrLoginFail();
                        }
                    }
                });
    }
}
