package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.UserInfoEvent;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.repository.EmailRepository;
import com.lorritra.global.utils.WeTalkCacheUtil;

/**
 * 换绑/绑定邮箱的验证码页：还没有邮箱时绑定，否则更换
 */
public class VcodeUpdataEmailActivity extends BaseMvpActivity<BasePresenter> {

    private EditText etCode;
    private String email;
    private boolean isBind;
    private EmailRepository emailRepository;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vcode_updata;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
        email = getIntent().getStringExtra("Email");
        isBind = TextUtils.isEmpty(MUserInfo.getUserEmail(WeTalkCacheUtil.readUserInfo()));
        emailRepository = new EmailRepository();
    }

    @Override
    public void initView() {
        etCode = findViewById(R.id.et_code);
        ((TextView) findViewById(R.id.tv_tips)).setText(getString(R.string.vcode_updata_sent_to, email));
        openKeyboard(etCode);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_resend).setOnClickListener(v -> {
            if (isBind) {
                emailRepository.getBindEmailCode(email);
            } else {
                emailRepository.getChangeEmailCode(email);
            }
        });
        findViewById(R.id.bt_next).setOnClickListener(v -> {
            String code = etCode.getText().toString().trim();
            if (isFastClick() || StringUtils.isBlank(code)) {
                return;
            }
            if (isBind) {
                emailRepository.bindEmail(email, code);
            } else {
                emailRepository.changeEmail(email, code);
            }
        });
        emailRepository.setListener(new EmailRepository.Listener() {
            @Override
            public void changeEmail(boolean success, String email) {
                if (success) {
                    onEmailSaved();
                }
            }

            @Override
            public void bindEmail(boolean success, String email) {
                if (success) {
                    onEmailSaved();
                }
            }
        });
    }

    private void onEmailSaved() {
        MUserInfo user = WeTalkCacheUtil.readUserInfo();
        if (user != null) {
            user.setEmail(email);
            WeTalkCacheUtil.keepUserInfo(user);
            RxBus.getInstance().post(new UserInfoEvent(user));
        }
        Intent intent = new Intent(this, EmailSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
