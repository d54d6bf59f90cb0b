package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.framework.event.EventBusUtil;
import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.MUserBean;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.MUserSetting;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.LoginByPasswordActivity;
import com.lorritra.global.utils.WeTalkCacheUtil;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 手机号或邮箱 + 密码登录
 */
@SuppressLint("CheckResult")
public class LoginByPasswordPresenter extends BasePresenter<LoginByPasswordActivity> {

    public LoginByPasswordPresenter(LoginByPasswordActivity view) {
        this.view = view;
    }

    public void pwdLogin(String phoneCode, String phone, String password) {
        login(UserApiFactory.getInstance().pwdLogin(phoneCode, phone, password), phoneCode, phone, "");
    }

    public void emailPwdLogin(String email, String password) {
        login(UserApiFactory.getInstance().emailPwdLogin(email, password), "", "", email);
    }

    /**
     * 登录统计
     */
    public void updateLoginInfo() {
        UserApiFactory.getInstance().updateLoginStat()
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                    }

                    @Override
                    protected void onFail(String message) {
                    }
                });
    }

    private void login(Observable<MUserBean> request, String phoneCode, String phone, String email) {
        view.showBtnNextLoading(true);
        request.compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MUserBean>() {
                    @Override
                    protected void onSuccess(MUserBean resp) {
                        if (view == null) {
                            return;
                        }
                        view.showBtnNextLoading(false);
                        MUserInfo user = resp.getUser();
                        if (user == null || StringUtils.isBlank(user.getAuthKey())) {
                            ToastUtils.show(view.getString(R.string.tips_login_fail));
                            view.onLoadFail("");
                            return;
                        }
                        WeTalkCacheUtil.keepToken(user.getAuthKey());
                        WeTalkCacheUtil.keepPersonID(user.getId());
                        WeTalkCacheUtil.keepUserInfo(user);
                        MUserSetting setting = MUserSetting.createDefault();
                        setting.init(resp);
                        WeTalkCacheUtil.keepUserSetting(setting);
                        CacheAppData.keep(null, "LoginPhone", phone);
                        CacheAppData.keep(null, "LoginPhoneCode", phoneCode);
                        CacheAppData.keep(null, "login_email", email);
                        EventBusUtil.post("user_login");
                        view.onLoad(resp);
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        if (view != null) {
                            view.showBtnNextLoading(false);
                            view.onLoadFail(message);
                        }
                    }
                });
    }
}
