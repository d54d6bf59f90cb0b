package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.UserInfoEvent;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.ChangePasswordPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.util.Map;

/**
 * 修改密码；还没有设置过密码时直接设置新密码
 */
public class ChangePasswordActivity extends BaseMvpActivity<ChangePasswordPresenter> implements LoadCallBack<Map> {

    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etConfirmPassword;
    private boolean passwordSet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public ChangePasswordPresenter setPresenter() {
        return new ChangePasswordPresenter(this);
    }

    @Override
    public void initData() {
        MUserInfo user = WeTalkCacheUtil.readUserInfo();
        passwordSet = user == null || user.isPasswordSet();
    }

    @Override
    public void initView() {
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        etOldPassword.setVisibility(passwordSet ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        findViewById(R.id.bt_confirm).setOnClickListener(v -> commit());
    }

    private void commit() {
        String password = etNewPassword.getText().toString();
        if (StringUtils.isBlank(password) || !password.equals(etConfirmPassword.getText().toString())) {
            ToastUtils.show(getString(R.string.password_not_match));
            return;
        }
        if (passwordSet) {
            // 依次传给 UserApiFactory.changePassword(newPassword, oldPassword, userId)
            presenter.changePassword(password, etOldPassword.getText().toString(), WeTalkCacheUtil.readPersonID());
            return;
        }
        UserApiFactory.getInstance().setPassword(password)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        onLoad(data);
                    }
                });
    }

    @Override
    public void onLoad(Map data) {
        MUserInfo user = WeTalkCacheUtil.readUserInfo();
        if (user != null) {
            user.setPasswordSet(true);
            WeTalkCacheUtil.keepUserInfo(user);
            // 我的页面按它去掉“未设置密码”的红点
            RxBus.getInstance().post(new UserInfoEvent(user));
        }
        ToastUtils.show(getString(R.string.password_changed));
        finishActivityWithAnim();
    }

    @Override
    public void onLoadFail(String msg) {
    }
}
