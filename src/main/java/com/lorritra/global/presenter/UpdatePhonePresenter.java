/*
 * Drives phone-number verification flows: requesting an SMS code, changing the account phone, and
 * binding a phone after a code check. Each call goes through UserApiFactory and
 * RxSchedulerUtils.toSimpleSingle, shows server errors as toasts, and reports success or failure
 * to the optional Listener. The LoadCallBack passed to the constructor is stored as view, but none
 * of these methods call it, so a caller must set a Listener beforehand to receive results.
 */
package com.lorritra.global.presenter;

import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.CheckCodeBean;
import com.lorritra.global.model.bean.SendTokenBean;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.callback.LoadCallBack;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Map;

public class UpdatePhonePresenter extends BasePresenter {

    /**
     * Null until setListener is called. Every callback checks for null, so without a listener
     * results are dropped, though failure toasts still appear.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public UpdatePhonePresenter(LoadCallBack callBack) {
        this.view = callBack;
    }

    /**
     * 获取验证码
     *
     * @param phoneCountryCode
     * @param phone
     * @param otpType
     */
    public void getSendPhoneVerifyCode(String phoneCountryCode, String phone, int otpType) {
        // otpType is sent to the server and echoed back in the listener callback, so one listener
        // can tell several kinds of code request apart. The returned SendTokenBean is not passed
        // on.
        UserApiFactory.getInstance().getSendPhoneVerifyCode(phoneCountryCode, phone, otpType).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<SendTokenBean>() {
                    @Override
                    protected void onSuccess(SendTokenBean data) {
                        if (listener != null) {
                            listener.getSendPhoneVerifyCode(true, otpType);
                        }
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        ToastUtils.show(errMsg);
                        if (listener != null) {
                            listener.getSendPhoneVerifyCode(false, otpType);
                        }
                    }
                });
    }

    /**
     * 验证通过修改新手机号
     */
    public void changePhone(String isoTwo, String countryCode, String phone, String code, String evidence) {
        // evidence comes from an earlier code check. Success and failure both reach
        // listener.changePhone, and failures are also toasted.
        UserApiFactory.getInstance().changePhone( isoTwo, countryCode, phone, code, evidence).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        if (listener != null) {
                            listener.changePhone(true);
                        }
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        ToastUtils.show(errMsg);
                        if (listener != null) {
                            listener.changePhone(false);
                        }
                    }
                });
    }

    /**
     * 登陆注册找回密码后绑定手机号
     *
     * @param isoTwo
     * @param countryCode
     * @param phone
     * @param code
     */
    public void bindPhone(String isoTwo, String countryCode, String phone, String code, String otPToken) {
        // Makes two requests in sequence. The code is first checked with type 7, then the evidence
        // from that response is sent with bindPhone. A failure at either step skips the rest and
        // lands in onFail, so listener.bindPhone(false) does not say which step failed.
        UserApiFactory.getInstance().checkPhoneVerifyCode(phone, code, otPToken, 7)
                .flatMap((Function<CheckCodeBean, ObservableSource<Map>>) checkCodeBean -> {
                    String evidence = checkCodeBean.getEvidence();
                    return UserApiFactory.getInstance().bindPhone(isoTwo, countryCode, phone, code, evidence);
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map map) {
                        if (listener != null) {
                            listener.bindPhone(true);
                        }
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        // super.onFail runs first, and the message is then also toasted here.
                        super.onFail(errMsg);
                        ToastUtils.show(errMsg);
                        if (listener != null) {
                            listener.bindPhone(false);
                        }
                    }
                });
    }

    /**
     * Every callback has an empty default body, so a subclass overrides only the results it cares
     * about.
     */
    public static abstract class Listener {

        /**
         * 手机号修改
         *
         * @param isChanged
         */
        public void changePhone(boolean isChanged) {
        }

        /**
         * 绑定手机号
         */
        public void bindPhone(boolean isBind) {

        }

        /**
         * 获取短信验证码
         *
         * @param isSending
         */
        public void getSendPhoneVerifyCode(boolean isSending, int type) {
        }
    }
}
