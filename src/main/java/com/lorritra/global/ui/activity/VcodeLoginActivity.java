package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorritra.framework.event.EventBusUtil;
import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.CheckCodeBean;
import com.lorritra.global.model.bean.CountryBean;
import com.lorritra.global.model.bean.LoginMethodType;
import com.lorritra.global.model.bean.MUserBean;
import com.lorritra.global.model.bean.RegisterByEmailResponse;
import com.lorritra.global.model.repository.EmailRepository;
import com.lorritra.global.presenter.LoginPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.widget.TimerButton;
import com.lorritra.global.widget.TopBarView;

/**
 * 验证码页：手机号或邮箱收到的验证码登录；新账号（otpType）时填昵称注册；忘记密码（Reset_Password）时填新密码重置
 */
public class VcodeLoginActivity extends BaseMvpActivity<LoginPresenter> implements LoadCallBack<Object> {

    private EditText etCode;
    private EditText etName;
    private EditText etPassword;

    private boolean isEmail;
    private boolean isRegister;
    private boolean isResetPassword;
    private String phone;
    private String phoneCode;
    private String email;
    private CountryBean countryBean;
    private EmailRepository emailRepository;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vcode_login;
    }

    @Override
    public LoginPresenter setPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        LoginMethodType methodType = (LoginMethodType) intent.getSerializableExtra("LoginMethodType");
        isEmail = methodType != null && methodType.getType() == LoginMethodType.EMAIL;
        phone = intent.getStringExtra("phone");
        phoneCode = intent.getStringExtra("phoneCode");
        email = intent.getStringExtra("Email");
        countryBean = (CountryBean) intent.getSerializableExtra("CountryBean");
        isResetPassword = intent.getBooleanExtra("Reset_Password", false);
        isRegister = intent.getBooleanExtra("otpType", false) && !isResetPassword;
        emailRepository = new EmailRepository();
    }

    @Override
    public void initView() {
        TopBarView topBar = findViewById(R.id.topBar);
        topBar.getTv_title().setText(isResetPassword ? R.string.login_forget_pswd : R.string.vcode_title);
        etCode = findViewById(R.id.et_code);
        etName = findViewById(R.id.et_name);
        etPassword = findViewById(R.id.et_password);
        etName.setVisibility(isRegister ? View.VISIBLE : View.GONE);
        etPassword.setVisibility(isResetPassword ? View.VISIBLE : View.GONE);
        String account = isEmail ? email : "+" + phoneCode + " " + phone;
        ((TextView) findViewById(R.id.tv_tips)).setText(getString(R.string.vcode_sent_to, account));
        openKeyboard(etCode);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_resend).setOnClickListener(v -> resend());
        findViewById(R.id.bt_next).setOnClickListener(v -> {
            if (!isFastClick()) {
                next();
            }
        });
        emailRepository.setListener(new EmailRepository.Listener() {
            @Override
            public void getLoginCode(boolean success, String email, int type) {
                TimerButton.sent = type > 0;
            }

            @Override
            public void verifyLoginCode(boolean success, String email, int type, String evidence) {
                if (!success) {
                    return;
                }
                if (isRegister) {
                    // 参数按 UserApiFactory.registerByEmail 的顺序：email, evidence, nickName, gender, inviter, photoFileId, inviteMerchant
                    emailRepository.registerByEmail(email, evidence, etName.getText().toString().trim(), "", "", "", "");
                } else {
                    emailRepository.loginByEmail(email, evidence);
                }
            }

            @Override
            public void registerByEmail(boolean success, RegisterByEmailResponse registerResponse) {
                if (success) {
                    CacheAppData.getInstance().keep("login_email", email);
                    onLoginSuccess();
                }
            }

            @Override
            public void loginByEmail(boolean success, MUserBean bean) {
                if (success) {
                    onLoginSuccess();
                }
            }
        });
    }

    private void resend() {
        if (isEmail) {
            emailRepository.getLoginCode(email);
        } else if (isRegister || isResetPassword) {
            presenter.getSendPhoneVerifyCode(phone, phoneCode, isResetPassword ? 2 : 1);
        } else {
            presenter.getVerifyCode(phone, phoneCode);
        }
    }

    private void next() {
        String code = etCode.getText().toString().trim();
        if (StringUtils.isBlank(code)
                || (isRegister && StringUtils.isBlank(etName.getText().toString()))
                || (isResetPassword && StringUtils.isBlank(etPassword.getText().toString()))) {
            return;
        }
        if (isEmail) {
            emailRepository.verifyLoginCode(email, isRegister, code);
        } else if (isRegister || isResetPassword) {
            presenter.checkPhoneVerifyCode(phone, phoneCode, code, isResetPassword ? 2 : 1);
        } else {
            presenter.login(phoneCode, phone, code);
        }
    }

    @Override
    public void onLoad(Object data) {
        if (data instanceof Boolean) {
            // 验证码已重新发出
            TimerButton.sent = true;
        } else if (data instanceof CheckCodeBean) {
            String evidence = ((CheckCodeBean) data).getEvidence();
            if (isResetPassword) {
                // 参数按 UserApiFactory.resetPassword 的顺序：phone, phoneCode, newPassword, evidence
                presenter.resetPassword(phone, phoneCode, etPassword.getText().toString(), evidence);
            } else {
                // 参数按 UserApiFactory.register 的顺序：country, evidence, nickName, gender, isoTwo, passWord, phone, phoneCode, photoFileId, inviter, inviteMerchant
                String country = countryBean == null ? "" : countryBean.getCountryCode();
                String isoTwo = countryBean == null ? "" : countryBean.getIsoTwo();
                presenter.register(country, evidence, etName.getText().toString().trim(), "", isoTwo,
                        "", phone, phoneCode, "", "", "");
            }
        } else if (data instanceof MUserBean) {
            if (isRegister) {
                presenter.updateRegisterStat();
            } else {
                presenter.updateLoginInfo();
            }
            CacheAppData.getInstance().keepInt("LOGIN_TYPE", 1);
            onLoginSuccess();
        }
    }

    @Override
    public void onLoadFail(String msg) {
    }

    private void onLoginSuccess() {
        TimerButton.clear();
        TimerButton.sent = false;
        if (isEmail || isRegister || isResetPassword) {
            EventBusUtil.post("user_login");
        }
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityWithAnim(intent);
        finish();
    }
}
