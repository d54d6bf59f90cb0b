/*
 * Password login screen for a user already identified either by phone code and number or by email,
 * all passed in the starting Intent. A non-empty email selects the email path everywhere
 * (isEmail); otherwise the phone values are used. The Next button sends the password through the
 * screen's presenter. onLoad then receives the result: a Boolean moves to the verification-code
 * screen, and anything else records the login type and opens the main screen. The code-login link
 * requests a one-time code through EmailRepository or LoginPresenter, guarded by the static
 * TimerButton.sent flag that this class and the email listener both update, while a layout
 * listener slides the input area up when the soft keyboard opens.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.utils.KeyBoardUtils;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.manager.LoginManager;
import com.lorritra.global.model.bean.LightText;
import com.lorritra.global.model.bean.LoginMethodType;
import com.lorritra.global.model.bean.MUserBean;
import com.lorritra.global.model.repository.EmailRepository;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.LoginByPasswordPresenter;
import com.lorritra.global.presenter.LoginPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.search.LightWordUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.TimerButton;
import com.lorritra.global.widget.TopBarView;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class LoginByPasswordActivity extends BaseMvpActivity<LoginByPasswordPresenter> implements LoadCallBack {

    @BindView(R.id.et_pswd)
    EditText etPswd;
    @BindView(R.id.iv_clear1)
    ImageView ivClear1;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.btn_loading)
    ProgressBar btnLoading;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.hint_title_tip)
    TextView hintTitlTip;
    @BindView(R.id.tv_vCode_login)
    TextView tv_vCode_login;
    @BindView(R.id.topBar)
    TopBarView topBarView;
    @BindView(R.id.input_container)
    LinearLayout input_container;
    /**
     * These start empty but initData overwrites them with the Intent extras, which may be null
     * when absent.
     */
    private String phoneNum = "";
    private String phoneCode = "";
    /**
     * Mirror of the password field, kept up to date by the text watcher.
     */
    private String mPwd;
    /**
     * Second presenter, used only to request a phone verification code; it is built with this
     * activity as its LoadCallBack.
     */
    private LoginPresenter loginPresenter;
    private String email;
    private EmailRepository emailRepository;
    /**
     * Read from the otpType extra and passed on unchanged to the code-login screen.
     */
    private boolean isRegist;


    @Override
    public LoginByPasswordPresenter setPresenter() {
        return new LoginByPasswordPresenter(this);
    }

    @Override
    public void initData() {
        emailRepository = new EmailRepository();
        loginPresenter = new LoginPresenter(this);
        phoneNum = getIntent().getStringExtra("LoginPhone");
        phoneCode = getIntent().getStringExtra("LoginPhoneCode");
        email = getIntent().getStringExtra("email");
        isRegist = getIntent().getBooleanExtra("otpType",false);
        // With no phone code, number or email there is nothing to log in with, so the screen
        // closes; the method does not return here, so updateViewVisibility still runs.
        if (TextUtils.isEmpty(phoneCode) && TextUtils.isEmpty(phoneNum) && TextUtils.isEmpty(email)) {
            finishActivityWithAnim();
        }
        updateViewVisibility();
    }

    @Override
    public void initView() {
        // Focus and keyboard are delayed by 300 ms; the null check covers unbind having cleared
        // the field before the timer fired.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(aLong -> {
                    if (etPswd == null) {
                        return;
                    }
                    etPswd.requestFocus();
                    KeyBoardUtils.openKeybord(etPswd, this);
                });
    }

    @Override
    public void initListener() {
        etPswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPwd = s.toString();
                // A blank password disables Next and hides the clear icon.
                if (StringUtils.isBlank(s.toString())) {
                    btNext.setEnabled(false);
                    ivClear1.setVisibility(View.GONE);
                } else {
                    ivClear1.setVisibility(View.VISIBLE);
                    // mPwd was just set and is not null here, so the phoneNum check decides; with
                    // no phone number, Next is enabled only when an email is present, and
                    // otherwise keeps its previous state.
                    if (mPwd != null && phoneNum != null) {
                        btNext.setEnabled(true);
                    } else {
                        if (!TextUtils.isEmpty(email)) {
                            btNext.setEnabled(true);
                        }
                    }
                }
            }
        });

        ivClear1.setOnClickListener(v -> etPswd.setText(""));

        btNext.setOnClickListener(v -> {
            // Taps that the inherited isFastClick flags are ignored; otherwise the email or phone
            // login runs with the current field text.
            if (!isFastClick()) {
                if (isEmail()) {
                    ((LoginByPasswordPresenter) presenter).emailPwdLogin(email, etPswd.getText().toString());
                } else {
                    ((LoginByPasswordPresenter) presenter).pwdLogin(phoneCode, phoneNum, etPswd.getText().toString());
                }
            }
        });

        // Only getLoginCode acts on its result; the other two callbacks just defer to the base
        // Listener.
        emailRepository.setListener(new EmailRepository.Listener() {
            @Override
            public void getLoginCode(boolean isSuccess, String msg, int vCodeLength) {
                super.getLoginCode(isSuccess, msg, vCodeLength);

                // On success the code-login screen opens; on failure the shared flag is reset so
                // the next tap on the code-login link sends a new request instead of going
                // straight to that screen.
                if (isSuccess) {
                    toVcodeLoginActivity();
                } else {
                    TimerButton.sent = false;
                }
            }


            @Override
            public void loginByEmail(boolean isSuccess, MUserBean userInfo) {
                super.loginByEmail(isSuccess, userInfo);

            }

            @Override
            public void verifyLoginCode(boolean isSuccess, String msg, int status, String token) {
                super.verifyLoginCode(isSuccess, msg, status, token);
            }
        });
        initKeyBoardListener();
    }


    private void initKeyBoardListener() {
        // The decor view spans the whole window, so comparing its height with the visible frame
        // measures how much the keyboard covers.
        final View rootView = getWindow().getDecorView();
        final Rect visibleBounds = new Rect();
        final int[] location = new int[2];
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        rootView.getWindowVisibleDisplayFrame(visibleBounds);
                        // Example: a 2000 px root with a 1200 px visible frame gives a ratio of
                        // 0.6, which is below 0.7, so the keyboard counts as open, and heightDiff
                        // is 800.
                        int visibleHeight = visibleBounds.bottom - visibleBounds.top;
                        int heightDiff = rootView.getHeight() - visibleHeight;
                        // 可见高度小于总高度的70%时表示键盘已弹出
                        boolean isOpen = ((double) visibleHeight / rootView.getHeight()) < 0.7;

                        // Every layout pass can start new animations, so running ones are
                        // cancelled first to keep them from stacking.
                        tv_vCode_login.animate().cancel();
                        input_container.animate().cancel();
                        if (isOpen) {
                            btNext.getLocationInWindow(location);
                            // With heightDiff 800 and dip2px(60) returning, say, 180, the
                            // code-login link moves up by 620 px while the input container rises
                            // by 180 px.
                            int y = -heightDiff + AppUtils.dip2px(60);
                            input_container.animate().translationY(-AppUtils.dip2px(60)).setDuration(300).start();
                            tv_vCode_login.animate().translationY(y).setDuration(270).start();
                        } else {
                            // When the keyboard closes, both views return to their layout
                            // positions.
                            tv_vCode_login.animate().translationY(0).setDuration(250).start();
                            input_container.animate().translationY(0).setDuration(300).start();
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_password;
    }

    @Override
    public void onLoad(Object result) {
        // A Boolean result leads to the code-login screen instead of completing the login.
        if (result instanceof Boolean) {
            toVcodeLoginActivity();
            return;
        }
        // Stores login type 2 in the app cache, then opens the main screen and asks the presenter
        // to update the login info.
        CacheAppData.getInstance().keepInt("LOGIN_TYPE",2);
        WeTalkCacheUtil.toMainActivity(LoginByPasswordActivity.this);
        presenter.updateLoginInfo();
    }

    @Override
    public void onLoadFail(String msg) {

    }
    /**
     * The view binding wires taps on tv_vCode_login to this method.
     */
    @ClickGap(duration = 500)
    @OnClick({R.id.tv_vCode_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_vCode_login:
                // TimerButton.sent is static and shared across screens. The first tap requests a
                // code and sets the flag, so later taps go straight to the code-login screen. The
                // flag is set right after the request is sent, before any answer arrives.
                if (!TimerButton.sent) {
                    if (isEmail()) {
                        emailRepository.getLoginCode(email);
                    } else {
                        loginPresenter.getVerifyCode(phoneNum, phoneCode);
                    }
                    TimerButton.sent = true;
                } else {
                    toVcodeLoginActivity();
                }
                break;
            default:
        }
    }

    private void toVcodeLoginActivity() {
        // The extras are passed under new keys (phone, phoneCode, Email), and the login method
        // type comes from isEmail; finish removes this screen from the back stack.
        Intent intent1 = new Intent();
        intent1.setClass(mContext, VcodeLoginActivity.class);
        intent1.putExtra("LoginMethodType", new LoginMethodType(isEmail() ? LoginMethodType.EMAIL : LoginMethodType.PHONE_NUMBER));
        intent1.putExtra("phone", phoneNum);
        intent1.putExtra("phoneCode", phoneCode);
        intent1.putExtra("Email", email);
        intent1.putExtra("otpType",isRegist);
        intent1.putExtra("CountryBean", LoginManager.getCountryBean());
        startActivityWithAnim(intent1);
        finish();
    }


    /**
     * Swaps the Next label for the spinner while a request runs; INVISIBLE rather than GONE keeps
     * the spinner's space in the layout when it is hidden.
     */
    public void showBtnNextLoading(boolean isLoading) {
        if (isLoading) {
            btNext.setText("");
            btnLoading.setVisibility(View.VISIBLE);
        } else {
            btNext.setText(R.string.bt_next);
            btnLoading.setVisibility(View.INVISIBLE);
        }
    }

    private void updateViewVisibility() {
        // Phone mode adds a forgot-password action to the top bar, which opens LoginActivity with
        // the current phone values and leaves this screen on the back stack.
        if (!isEmail()) {
            topBarView.getTv_right().setVisibility(View.VISIBLE);
            topBarView.getTv_right().setText(getResources().getString(R.string.login_forget_pswd));
            topBarView.getTv_right().setTextColor(Color.parseColor("#484A4D"));
            topBarView.getTv_right().setTextSize(14);
            topBarView.getTv_right().setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                intent.putExtra("need change login type", 0);
                intent.putExtra("activity_name", "LoginByPasswordActivity");
                intent.putExtra("LoginPhone", phoneNum);
                intent.putExtra("LoginPhoneCode", phoneCode);
                startActivityWithAnim(intent);
            });
            String format = String.format(getString(R.string.entry_phone_password_tip), phoneCode, phoneNum);

            // The highlight starts one character before the phone code, so the character that
            // precedes it in the formatted text is included, and ends after the number; for
            // example, a code at index 12 and an 8-digit number at index 16 give the range 11 to
            // 24.
            int i = format.indexOf(phoneCode);
            int start = i - 1;
            int end = format.indexOf(phoneNum) + phoneNum.length();
            LightText lightText = new LightText(format, start, end);

            hintTitlTip.setText(LightWordUtils.createLightWord(this, lightText, R.color.c_484A4D));
        } else {

            String format = String.format(getString(R.string.entry_email_password_tip), email);


            // Highlights exactly the email: at index 6 with length 13, the range is 6 to 19.
            int start = format.indexOf(email);
            int end = email.length() + start;


            LightText lightText = new LightText(format, start, end);

            hintTitlTip.setText(LightWordUtils.createLightWord(this, lightText, R.color.c_484A4D));
        }

    }

    /**
     * Every mode decision in this class rests on this check; an empty or absent email means phone
     * mode.
     */
    private boolean isEmail() {
        return !TextUtils.isEmpty(email);
    }
}
