package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.UserInfoEvent;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.CheckCodeBean;
import com.lorritra.global.model.bean.CountryBean;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.UpdatePhonePresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.utils.WeTalkCacheUtil;

/**
 * 换绑/绑定手机号的短信验证码页。otpTypes: 6 更换手机号，7 绑定手机号
 */
public class VcodeUpdataPhoneActivity extends BaseMvpActivity<UpdatePhonePresenter> implements LoadCallBack {

    private static final int OTP_BIND = 7;

    private EditText etCode;
    private String phone;
    private String phoneCode;
    private int otpTypes;
    private String country = "";
    private String isoTwo = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_vcode_updata;
    }

    @Override
    public UpdatePhonePresenter setPresenter() {
        return new UpdatePhonePresenter(this);
    }

    @Override
    public void initData() {
        phone = getIntent().getStringExtra("phone");
        phoneCode = getIntent().getStringExtra("phoneCode");
        otpTypes = getIntent().getIntExtra("otpTypes", OTP_BIND);
        CountryBean countryBean = (CountryBean) getIntent().getSerializableExtra("CountryBean");
        if (countryBean != null) {
            country = countryBean.getCountryCode();
            isoTwo = countryBean.getIsoTwo();
        }
    }

    @Override
    public void initView() {
        etCode = findViewById(R.id.et_code);
        ((TextView) findViewById(R.id.tv_tips)).setText(getString(R.string.vcode_updata_sent_to, "+" + phoneCode + " " + phone));
        openKeyboard(etCode);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_resend).setOnClickListener(v -> presenter.getSendPhoneVerifyCode(phone, phoneCode, otpTypes));
        findViewById(R.id.bt_next).setOnClickListener(v -> {
            if (!isFastClick()) {
                next();
            }
        });
        presenter.setListener(new UpdatePhonePresenter.Listener() {
            @Override
            public void changePhone(boolean isChanged) {
                if (isChanged) {
                    onPhoneSaved();
                }
            }

            @Override
            public void bindPhone(boolean isBind) {
                if (isBind) {
                    onPhoneSaved();
                }
            }
        });
    }

    private void next() {
        String code = etCode.getText().toString().trim();
        if (StringUtils.isBlank(code)) {
            return;
        }
        if (otpTypes == OTP_BIND) {
            presenter.bindPhone(country, isoTwo, phone, phoneCode, code);
            return;
        }
        UserApiFactory.getInstance().checkPhoneVerifyCode(phone, phoneCode, code, otpTypes)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<CheckCodeBean>() {
                    @Override
                    protected void onSuccess(CheckCodeBean data) {
                        presenter.changePhone(country, isoTwo, phone, phoneCode, data.getEvidence());
                    }
                });
    }

    private void onPhoneSaved() {
        MUserInfo user = WeTalkCacheUtil.readUserInfo();
        if (user != null) {
            user.setPhone(phone);
            user.setPhoneCode(phoneCode);
            WeTalkCacheUtil.keepUserInfo(user);
            RxBus.getInstance().post(new UserInfoEvent(user));
        }
        Intent intent = new Intent(this, PhoneSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoad(Object data) {
    }

    @Override
    public void onLoadFail(String msg) {
    }
}
