/*
 * Runs the email step of login. initData reads intent extras, falling back to LoginManager for the
 * country, and seeds the suggestion spinner with that country's code. initView then prefills the
 * field from cached text. Each edit toggles the Next button and clear icon and feeds the spinner,
 * except the edit made when a suggestion is picked. Next shows a loading state and calls
 * EmailRepository, whose listener opens password login on success or code login on failure. The
 * typed text is cached on destroy and restored by initView on the next visit.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.AppManager;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.manager.LoginManager;
import com.lorritra.global.model.bean.CountryBean;
import com.lorritra.global.model.bean.LoginMethodType;
import com.lorritra.global.model.repository.EmailRepository;
import com.lorritra.global.utils.AnalysisEvent;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.widget.EmailAutoCompleteSpinner;
import com.lorritra.global.widget.TimerButton;

public class EmailLoginActivity extends BaseMvpActivity {
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.bt_next)
    Button mBtNext;
    /**
     * Country from the "CountryBean" extra, or LoginManager's country if the extra is absent; used
     * for email suffix suggestions and forwarded to the code-login screen.
     */
    private CountryBean mCountryBean;
    private EmailRepository emailRepository;
    private boolean isFirst = false;
    @BindView(R.id.btn_loading)
    ProgressBar mIvLoading;
    @BindView(R.id.tv_phone_login)
    TextView mTvPhoneLogin;
    @BindView(R.id.hint_title)
    TextView hint_title;
    @BindView(R.id.hint_title_tip)
    TextView hint_title_tip;

    private LoginMethodType loginMethodType;
    @BindView(R.id.emailAutoCompleteSpinner)
    EmailAutoCompleteSpinner emailAutoCompleteSpinner;
    /**
     * Normally true; set to false just before a picked suggestion is written into the field, so
     * the resulting afterTextChanged skips re-querying the spinner and sets it back to true.
     */
    private boolean triggerRecommend = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_email_login;
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter; the network call goes through EmailRepository directly.
        return null;
    }

    @Override
    public void initData() {
        emailRepository = new EmailRepository();
        Intent intent = getIntent();
        isFirst = intent.getBooleanExtra("isFirst", false);
        mCountryBean = (CountryBean) intent.getSerializableExtra("CountryBean");
        if (mCountryBean == null) {
            mCountryBean = LoginManager.getCountryBean();
        }
        loginMethodType = new LoginMethodType();
        loginMethodType.setType(LoginMethodType.EMAIL);
        // Needs mCountryBean resolved by the lines above, since the spinner is keyed by its
        // country code.
        emailAutoCompleteSpinner.initEmailSuffix(mContext,mCountryBean.getCountryCode());
    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        String mEmailText = CacheAppData.getInstance().read("email_text", "");
        String loginEmail = CacheAppData.getInstance().read("login_email", "");
        // A stored login email or a stored login phone both switch the titles to the "continue
        // using" wording.
        if(!TextUtils.isEmpty(loginEmail) || !TextUtils.isEmpty(CacheAppData.read(mContext, "LoginPhone", ""))){
            hint_title.setText(R.string.start_continue_using_lorritra);
            hint_title_tip.setText(R.string.entry_email_countinue_using_lorritra);
        }
        String text = TextUtils.isEmpty(mEmailText)?loginEmail:mEmailText;
        mEtEmail.setText(text);
        // Sets Next directly from the prefilled text so the button matches the field whether or
        // not the text watcher is attached yet.
        mBtNext.setEnabled(!TextUtils.isEmpty(mEtEmail.getText().toString()));
    }

    @Override
    public void initListener() {
        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank input disables Next and hides the clear icon; any other text enables both.
                if (StringUtils.isBlank(s.toString())) {
                    mBtNext.setEnabled(false);
                    mIvClear.setVisibility(View.GONE);
                } else {
                    mBtNext.setEnabled(true);
                    mIvClear.setVisibility(View.VISIBLE);
                }
                if(triggerRecommend){
                    emailAutoCompleteSpinner.setRealTimeText(s.toString());
                }else{
                    triggerRecommend = true;
                }
            }
        });
        emailRepository.setListener(new EmailRepository.Listener() {
            @Override
            public void getLoginCode(boolean isSuccess, String email, int code) {
                super.getLoginCode(isSuccess, email, code);
                // The loading state is cleared first, in every outcome including code -2.
                showBtnNextLoading(false);
                if(isSuccess){
                    Intent intent = new Intent();
                    intent.setClass(EmailLoginActivity.this,LoginByPasswordActivity.class);
                    intent.putExtra("email", email);
                    startActivityWithAnim(intent);
                } else {
                    // Code -2 stops here: the button is restored and no screen opens.
                    if (code == -2) {
                        return;
                    }
                    // Marks TimerButton as sent before opening the code screen; the Next and
                    // phone-login clicks reset it to false and clear it.
                    TimerButton.sent = true;
                    Intent intent = new Intent();
                    intent.setClass(mContext, VcodeLoginActivity.class);
                    intent.putExtra("LoginMethodType", loginMethodType);
                    intent.putExtra("phone", "");
                    intent.putExtra("phoneCode", "");
                    intent.putExtra("Email", email);
                    // otpType is true only for code 2, e.g. code 1 gives false.
                    intent.putExtra("otpType", code == 2);
                    intent.putExtra("CountryBean", mCountryBean);
                    startActivityWithAnim(intent);
                }
            }
        });
        emailAutoCompleteSpinner.setSelectedListener(new EmailAutoCompleteSpinner.SelectedListener() {
            @Override
            public void selected(String text) {
                triggerRecommend = false;
                mEtEmail.setText(text);
                // Puts the cursor after the inserted suggestion.
                mEtEmail.setSelection(mEtEmail.length());
            }
        });
    }

    /**
     * ClickGap spaces handled clicks at least 500 ms apart, on top of the binder's debouncing.
     */
    @OnClick({R.id.iv_clear, R.id.bt_next, R.id.tv_phone_login, R.id.tv_agreement, R.id.tv_policy})
    @ClickGap(duration = 500)
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_clear:
                mEtEmail.setText("");
                break;
            case R.id.bt_next:
                TimerButton.sent = false;
                TimerButton.clear();
                AnalysisEvent.post(this, "login_emial_next_btn");
                showBtnNextLoading(true);
                // The answer arrives asynchronously through the listener set in initListener,
                // which ends the loading state.
                emailRepository.loginByEmail(mEtEmail.getText().toString());
                break;
            case R.id.tv_phone_login:
                TimerButton.sent = false;
                TimerButton.clear();

                // If a LoginActivity is already in the stack, finishing returns to it; otherwise a
                // new one is started and this screen closed, so only one login screen remains.
                if (AppUtils.getApplication().containsActivity(LoginActivity.class)) {
                    finishActivityWithAnim();
                } else {
                    startActivityWithAnim(new Intent(mContext,LoginActivity.class));
                    finish();
                }

                break;
            case R.id.tv_agreement:
                AppRouterUtil.toWebActivity(EmailLoginActivity.this,
                        getResources().getString(R.string.user_agreement),
                        AppManager.getAgreement());
                break;
            case R.id.tv_policy:
                AppRouterUtil.toWebActivity(EmailLoginActivity.this,
                        getResources().getString(R.string.tv_policy),
                        AppManager.getPolicy());
                break;
        }
    }

    public void showBtnNextLoading(boolean loading) {
        if (loading) {
            // Empties the button label so the progress bar shows in its place; the else branch
            // puts the label back.
            mBtNext.setText("");
            mIvLoading.setVisibility(View.VISIBLE);
        } else {
            mBtNext.setText(R.string.bt_next);
            mIvLoading.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
       // Saves the current text under "email_text", which initView prefers over "login_email" on
       // the next visit.
       CacheAppData.getInstance().keep("email_text",mEtEmail.getText().toString());
        super.onDestroy();
    }
}
