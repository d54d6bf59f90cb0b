/*
 * Runs the phone-number login, verification-code, registration, password-reset and password-login
 * requests through UserApiFactory and reports each outcome to the LoadCallBack in the view field.
 * Each public method builds an RxJava chain, applies RxSchedulerUtils::toSimpleSingle and
 * subscribes an anonymous observer that shows or hides a loading indicator, classifies the
 * response by error and code, and then calls view.onLoad or view.onLoadFail. The account flows
 * that succeed (login, register, resetPassword, pwdLogin) first cache the auth key, user id and
 * user info through WeTalkCacheUtil before notifying the view. The progressHUD field is shared by
 * every method that shows a HUD, so overlapping requests each dismiss whichever HUD was stored
 * last.
 */
package com.lorritra.global.presenter;

import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.event.EventBusUtil;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.CheckCodeBean;
import com.lorritra.global.model.bean.LoginCodeOptBean;
import com.lorritra.global.model.bean.MUserBean;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.MUserSetting;
import com.lorritra.global.model.bean.SendTokenBean;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.network.errorcode.ErrorCode;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.activity.LoginActivity;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.lorritra.global.widget.TimerButton;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class LoginPresenter extends BasePresenter {

    /**
     * Holds the HUD from the most recent ProgressHUD.show call, and the callbacks dismiss it
     * later; each new request overwrites it, so it only refers to the latest one.
     */
    private KProgressHUD progressHUD;

    /**
     * The callback is kept in the view field inherited from BasePresenter; most methods later cast
     * it to BaseActivity or LoginActivity for UI work.
     */
    public LoginPresenter(LoadCallBack view) {
        this.view = view;

    }

    /**
     * First asks whether the number is registered; a registered number skips sending a code, while
     * an unregistered one requests verification code type 1, and both reach the view through the
     * private onComplete below.
     */
    public void loginByPhone(String phone, String phoneZone) {
        if (view != null) {
            // A LoginActivity shows loading on its next button, while any other view gets a HUD
            // stored in progressHUD; the callbacks make the same split when they hide it.
            if (view instanceof LoginActivity)
                ((LoginActivity) view).showBtnNextLoading(true);
            else
                progressHUD = ProgressHUD.show((BaseActivity) view);
        }

        UserApiFactory.getInstance()
                .checkPhoneExist(phone, phoneZone)
                .flatMap(stringObjectMap -> {
                    // The cast unboxes an Object, so a missing or non-Boolean "exist" value throws
                    // inside the flatMap mapper and RxJava routes it to onError.
                    boolean exist = (boolean) stringObjectMap.get("exist");
                    // For a registered number, a bean carrying the same code that onComplete
                    // treats as success is emitted, so this path ends in view.onLoad(true) without
                    // contacting the send-code endpoint.
                    if (exist)
                        return RxSchedulerUtils.createData(new SendTokenBean("0000000"));
                    return UserApiFactory.getInstance().getSendPhoneVerifyCode(phone, phoneZone, 1);
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new Observer<SendTokenBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SendTokenBean baseEntity) {
                        // Delegates to the private onComplete(SendTokenBean) overload, not to the
                        // Observer's no-argument onComplete.
                        onComplete(baseEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        SendTokenBean bean = null;
                        // The exception message is parsed as a SendTokenBean; when that works, the
                        // error goes through the same code branches as a normal response, and a
                        // parse failure is only logged.
                        try {
                            bean = JSONUtil.toBean(e.getMessage(), SendTokenBean.class);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        if (bean != null) {
                            onComplete(bean);
                            return;
                        }
                        // Only when no bean could be parsed does it hide the loading indicator,
                        // pass the raw message to onLoadFail and show the generic load_fail toast.
                        if (view instanceof LoginActivity)
                            ((LoginActivity) view).showBtnNextLoading(false);
                        else if (view != null)
                            progressHUD.dismiss();
                        if (view != null)
                            view.onLoadFail(e.getMessage());
                        ToastUtils.show(AppUtils.getApplication().getString(R.string.load_fail));
                    }

                    // Hides the loading indicator first, then classifies the bean; for example,
                    // code "0000000" gives onLoad(true), and any other code with a null error
                    // gives onLoad(false).
                    private void onComplete(SendTokenBean baseEntity) {
                        if (view != null) {
                            if (view instanceof LoginActivity)
                                ((LoginActivity) view).showBtnNextLoading(false);
                            else {
                                progressHUD.dismiss();//隐藏动画
                            }
                        }
                        if ("0000000".equals(baseEntity.getCode())) {
                            if (null != view) {
                                view.onLoad(true);
                            }
                        } else {
                            // The null-error check comes before the code checks, so a bean with
                            // one of the listed codes but no error text still ends in
                            // onLoad(false).
                            if (baseEntity.getError() == null) {
                                if (null != view) {
                                    view.onLoad(false);
                                }
                            } else if (ErrorCode.ERROR_CODE_1000404.equals(baseEntity.getCode())) {
                                // For ERROR_CODE_1000404 only the "86" zone shows the
                                // not_support_cn toast; other zones reach no UI and the view is
                                // not notified.
                                if ("86".equals(phoneZone))
                                    ToastUtils.show(((BaseActivity) view).getString(R.string.not_support_cn));
                            } else if (ErrorCode.ERROR_CODE_3000413.equals(baseEntity.getCode())) {
                                ToastUtils.show(baseEntity.getError());
                            } else if (ErrorCode.ERROR_CODE_9000050.equals(baseEntity.getCode())) {
                                // ERROR_CODE_9000050 shows the error in an alert with a single OK
                                // button whose click dismisses the dialog.
                                IOSDialogUtil.showAlert((BaseActivity) view, "", baseEntity.getError(), null, null,
                                        AppUtils.getApplication().getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss(), false);
                            } else if (baseEntity.getCode() != null) {
                                ToastUtils.show(baseEntity.getError());
                            }
                        }
                    }

                    // Left empty because the whole outcome is handled in onNext and onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only a LoginActivity gets a loading state here; other views are not given a HUD.
     */
    public void getVerifyCode(String phone, String phoneZone) {
        if (view != null && view instanceof LoginActivity)
            ((LoginActivity) view).showBtnNextLoading(true);
        UserApiFactory.getInstance()
                .getPhoneVerifyCode(phone, phoneZone)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<LoginCodeOptBean>() {
                    @Override
                    protected void onSuccess(LoginCodeOptBean loginCodeOpt) {
                        if (view != null && view instanceof LoginActivity)
                            ((LoginActivity) view).showBtnNextLoading(false);
                        // Uses the same order as loginByPhone: a null error means onLoad(false),
                        // and only otherwise are the error codes compared.
                        if (loginCodeOpt.getError() == null) {
                            if (null != view) {
                                view.onLoad(false);
                            }
                        } else if (ErrorCode.ERROR_CODE_1000404.equals(loginCodeOpt.getCode())) {
                            // Unlike loginByPhone, ERROR_CODE_1000404 outside the "86" zone falls
                            // back to getSendPhoneVerifyCode with type 1, whose success then calls
                            // onLoad(true).
                            if ("86".equals(phoneZone))
                                ToastUtils.show(((BaseActivity) view).getString(R.string.not_support_cn));
                            else
                                getSendPhoneVerifyCode(phone, phoneZone, 1);
                        } else if (ErrorCode.ERROR_CODE_3000413.equals(loginCodeOpt.getCode())) {
                            ToastUtils.show(loginCodeOpt.getError());
                            // Clears the static TimerButton.sent flag, which every TimerButton
                            // user shares, after showing the ERROR_CODE_3000413 message.
                            TimerButton.sent = false;
                        } else if (ErrorCode.ERROR_CODE_9000050.equals(loginCodeOpt.getCode())) {
                            IOSDialogUtil.showAlert((BaseActivity) view, "", loginCodeOpt.getError(), null, null,
                                    AppUtils.getApplication().getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss(), false);
                        } else if (loginCodeOpt.getCode() != null) {
                            ToastUtils.show(loginCodeOpt.getError());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Parses the error message as a LoginCodeOptBean so server error codes
                        // reach onSuccess's branches; if that gives null, ResponseSubscriber's own
                        // error handling takes over.
                        LoginCodeOptBean loginCodeOpt = JSONUtil.toBean(e.getMessage(), LoginCodeOptBean.class);
                        if (loginCodeOpt != null)
                            onSuccess(loginCodeOpt);
                        else
                            super.onError(e);
                    }

                    @Override
                    protected void onFail(String message) {
                        // Hides the LoginActivity loading state before showing the failure
                        // message, because onSuccess would otherwise be the only place that hides
                        // it.
                        if (view != null && view instanceof LoginActivity)
                            ((LoginActivity) view).showBtnNextLoading(false);
                        ToastUtils.show(message);
                    }
                });
    }

    /**
     * Any successful response is reported as onLoad(true) without looking at its contents; a
     * failure only shows a toast and never notifies the view.
     */
    public void getSendPhoneVerifyCode(String phone, String phoneZone, int type) {
        UserApiFactory.getInstance()
                .getSendPhoneVerifyCode(phone, phoneZone, type)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<SendTokenBean>() {
                    @Override
                    protected void onSuccess(SendTokenBean resp) {
                        if (null != view) {
                            view.onLoad(true);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.show(message);
                    }
                });
    }

    /**
     * On success it caches the session, builds and caches the user settings, records the login
     * phone, posts "user_login", and only then calls view.onLoad with the full MUserBean.
     */
    public void login(String account, String phoneNumber, String code) {
        UserApiFactory.getInstance()
                .login(account, phoneNumber, code)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MUserBean>() {
                    @Override
                    protected void onSuccess(MUserBean resp) {
                        // A response counts as a login only when it has a user with a non-blank
                        // auth key; otherwise it shows tips_login_fail and calls onLoadFail with
                        // an empty message.
                        if (null != resp.getUser() && StringUtils.isNotBlank(resp.getUser().getAuthKey())) {
                            MUserInfo userInfo = resp.getUser();
                            //保存Token
                            WeTalkCacheUtil.keepToken(userInfo.getAuthKey());
                            //保存ID
                            WeTalkCacheUtil.keepPersonID(userInfo.getId());
                            //缓存到本地
                            WeTalkCacheUtil.keepUserInfo(userInfo);

                            // The settings start from MUserSetting.createDefault and are then
                            // filled from the whole response before caching.
                            MUserSetting setting = MUserSetting.createDefault();
                            setting.init(resp);
                            WeTalkCacheUtil.keepUserSetting(setting);

                            // phoneNumber is stored under "LoginPhone" and account under
                            // "LoginPhoneCode", and "login_email" is reset to empty, marking this
                            // as a phone login.
                            CacheAppData.keep(null, "LoginPhone", phoneNumber);
                            CacheAppData.keep(null, "LoginPhoneCode", account);
                            CacheAppData.keep(null, "login_email", "");


                            // Posted after all cache writes, so the token, id, user info and
                            // settings are stored before any view is notified.
                            EventBusUtil.post("user_login");

                            if (null != view) {
                                view.onLoad(resp);
                            }
                        } else {
                            ToastUtils.show(((BaseActivity) view).getString(R.string.tips_login_fail));
                            if (null != view) {
                                view.onLoadFail("");
                            }
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        // A request failure shows the message and reports onLoadFail with an empty
                        // string instead of the message.
                        ToastUtils.show(message);
                        if (null != view) {
                            view.onLoadFail("");
                        }
                    }
                });
    }


    /**
     * A non-null response goes to view.onLoad unchanged; a null one shows code_fail and calls
     * onLoadFail.
     */
    public void checkPhoneVerifyCode(String phone, String phoneZone, String phoneVerifyCode, int type) {
        UserApiFactory.getInstance()
                .checkPhoneVerifyCode(phone, phoneZone, phoneVerifyCode, type)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<CheckCodeBean>() {
                    @Override
                    protected void onSuccess(CheckCodeBean resp) {
                        if (null != resp) {
                            if (null != view) {
                                view.onLoad(resp);
                            }
                        } else {
                            ToastUtils.show(((BaseActivity) view).getString(R.string.code_fail));
                            if (null != view) {
                                view.onLoadFail("");
                            }
                        }

                    }

                    @Override
                    protected void onFail(String message) {
                        // Only a toast is shown on failure; the view is not told the check failed.
                        ToastUtils.show(message);
                    }
                });
    }

    public void register(String name, String password, String avatar, String gender,
                         String birthday, String country, String mobile, String phoneZone,
                         String verifyCode, String invitation, String appChannel) {
        // The HUD is shown without a null check on view, so this method expects view to be a
        // BaseActivity.
        progressHUD = ProgressHUD.show((BaseActivity) view);
        UserApiFactory.getInstance()
                .register(name, password, avatar, gender, birthday, country, mobile, phoneZone, verifyCode, invitation, appChannel)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MUserBean>() {
                    @Override
                    protected void onSuccess(MUserBean resp) {
                        // Both callbacks dismiss the HUD first, so it is hidden on either outcome
                        // before the result is handled.
                        progressHUD.dismiss();
                        if (null != resp.getUser() && StringUtils.isNotBlank(resp.getUser().getAuthKey())) {
                            MUserInfo userInfo = resp.getUser();
                            //保存Token
                            WeTalkCacheUtil.keepToken(userInfo.getAuthKey());
                            //保存ID
                            WeTalkCacheUtil.keepPersonID(userInfo.getId());
                            //缓存到本地
                            WeTalkCacheUtil.keepUserInfo(userInfo);
                            // Records mobile and phoneZone under the same keys that login uses;
                            // unlike login, no user settings are cached and no "user_login" event
                            // is posted.
                            CacheAppData.keep(null, "LoginPhone", mobile);
                            CacheAppData.keep(null, "LoginPhoneCode", phoneZone);
                            CacheAppData.keep(null, "login_email", "");

                            if (null != view) {
                                view.onLoad(resp);
                            }
                        } else {
                            ToastUtils.show(((BaseActivity) view).getString(R.string.register_fail));
                            if (null != view) {
                                view.onLoadFail("");
                            }
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        progressHUD.dismiss();
                        ToastUtils.show(message);
                        if (null != view) {
                            view.onLoadFail("");
                        }
                    }
                });
    }

    //修改密码
    public void resetPassword(String mobile, String phoneZone, String verifyCode, String newPassword) {
        // After a reset, a response with a non-blank auth key is treated as a new session: token,
        // id and user info are cached, but the login phone keys are left unchanged.
        progressHUD = ProgressHUD.show((BaseActivity) view);
        UserApiFactory.getInstance()
                .resetPassword(mobile, phoneZone, verifyCode, newPassword)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MUserBean>() {
                    @Override
                    protected void onSuccess(MUserBean resp) {
                        progressHUD.dismiss();
                        if (null != resp.getUser() && StringUtils.isNotBlank(resp.getUser().getAuthKey())) {
                            MUserInfo userInfo = resp.getUser();
                            //保存Token
                            WeTalkCacheUtil.keepToken(userInfo.getAuthKey());
                            //保存ID
                            WeTalkCacheUtil.keepPersonID(userInfo.getId());
                            //缓存到本地
                            WeTalkCacheUtil.keepUserInfo(userInfo);

                            if (null != view) {
                                view.onLoad(resp);
                            }
                        } else {
                            ToastUtils.show(((BaseActivity) view).getString(R.string.mod_pw_fail));
                            if (null != view) {
                                view.onLoadFail("");
                            }
                        }

                    }

                    @Override
                    protected void onFail(String message) {
                        progressHUD.dismiss();
                        ToastUtils.show(message);
                        if (null != view) {
                            view.onLoadFail("");
                        }
                    }
                });
    }

    public void pwdLogin(String userName, String phoneNumber, String pwd) {
        // Works like login but uses a password, shows a HUD, and does not build or cache user
        // settings; userName is stored under "LoginPhoneCode".
        progressHUD = ProgressHUD.show((BaseActivity) view);
        UserApiFactory.getInstance()
                .pwdLogin(userName, phoneNumber, pwd)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MUserBean>() {
                    @Override
                    protected void onSuccess(MUserBean resp) {
                        progressHUD.dismiss();
                        if (null != resp.getUser() && StringUtils.isNotBlank(resp.getUser().getAuthKey())) {
                            MUserInfo userInfo = resp.getUser();
                            //保存Token
                            WeTalkCacheUtil.keepToken(userInfo.getAuthKey());
                            //保存ID
                            WeTalkCacheUtil.keepPersonID(userInfo.getId());
                            //缓存到本地
                            WeTalkCacheUtil.keepUserInfo(userInfo);

                            CacheAppData.keep(null, "LoginPhone", phoneNumber);
                            CacheAppData.keep(null, "LoginPhoneCode", userName);
                            CacheAppData.keep(null, "login_email", "");


                            EventBusUtil.post("user_login");

                            if (null != view) {
                                view.onLoad(resp);
                            }
                        } else {
                            ToastUtils.show(((BaseActivity) view).getString(R.string.tips_login_fail));
                            if (null != view) {
                                view.onLoadFail("");
                            }
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        progressHUD.dismiss();
                        ToastUtils.show(message);
                        if (null != view) {
                            view.onLoadFail("");
                        }
                    }
                });
    }

    /**
     * Reports login statistics without telling the view; a successful map is ignored, and a
     * failure goes to ResponseSubscriber's default onFail.
     */
    public void updateLoginInfo() {
        UserApiFactory.getInstance().updateLoginStat()
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                    }

                    @Override
                    protected void onSuccess(Map map) {
                    }
                });
    }


    /**
     * Reports registration statistics in the same way as updateLoginInfo; neither outcome reaches
     * the view.
     */
    public void updateRegisterStat() {
        UserApiFactory.getInstance().updateRegisterStat()
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                    }

                    @Override
                    protected void onSuccess(Map map) {
                    }
                });
    }

}
