package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.activity.PrivacySettingsActivity;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Observable;

/**
 * 隐私开关的公共部分：提交后把 PSData（哪一项、是否成功）交回页面
 */
@SuppressLint("CheckResult")
abstract class PrivacyPresenter<V extends BaseMvpActivity<?> & LoadCallBack> extends BasePresenter<V> {

    PrivacyPresenter(V view) {
        this.view = view;
    }

    <T> void submit(Observable<T> request, int dataCode) {
        KProgressHUD progressHUD = ProgressHUD.show(view);
        request.compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<T>() {
                    @Override
                    protected void onSuccess(T data) {
                        progressHUD.dismiss();
                        result(dataCode, true);
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                        result(dataCode, false);
                    }
                });
    }

    private void result(int dataCode, boolean success) {
        if (view != null) {
            PrivacySettingsActivity.PSData data = new PrivacySettingsActivity.PSData();
            data.setDataCode(dataCode);
            data.setSettingResult(success);
            view.onLoad(data);
        }
    }
}
