/*
 * Runs the phone-number login screen, which also serves as the entry to the forget-password flow.
 * initData reads the mode, the phone, the area code and the kick flag from the intent, and
 * initView uses them to prefill the fields. The prefill comes from intent extras, cached values,
 * static fields saved in onDestroy, or the logged-in user. NationalElection then looks up the
 * country for the area code in a bundled country list. On Next the number is normalized and the
 * presenter either checks the phone login or sends a reset code, and its Boolean reply in onLoad
 * picks the next screen. Text watchers on both fields keep the Next button and the clear icon in
 * step with the input.
 */
package com.lorritra.global.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.onActivityForResult.OnActivityForResultUtils;
import com.lorritra.framework.onActivityForResult.SimpleOnActivityForResultCallback;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.AssetCopyer;
import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.AppManager;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.manager.LoginManager;
import com.lorritra.global.model.bean.CountryBean;
import com.lorritra.global.model.bean.LoginMethodType;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.presenter.LoginPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.OnPickListener;
import com.lorritra.global.ui.dialog.CountryPickerDialog;
import com.lorritra.global.utils.AnalysisEvent;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.SheetDialogUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.TimerButton;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 登陆页
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoadCallBack {

    /**
     * Intent extra flag: when true, initView (and onNewIntent) shows the kicked-offline alert, and
     * the flag is reset to false once the alert is dismissed.
     */
    public static final String IS_KICK = "isKick";
    /**
     * PHONE and PHONE_CODE are used both as intent extra keys and as CacheAppData keys read in
     * initView.
     */
    public static final String PHONE = "LoginPhone";
    public static final String PHONE_CODE = "LoginPhoneCode";
    /**
     * Intent extra carrying one of the three mode constants below; if it is absent, the current
     * loginType (password mode by default) is kept.
     */
    public static final String CHANG_LOGIN_TYPE = "need change login type";

    /**
     * Mode 0 turns the screen into the forget-password flow: swipe-back is enabled, the title
     * changes and Next requests a reset code. Modes 1 and 2 both make Next call loginByPhone.
     */
    public static final int USER_FORGET_PASSWORD = 0;
    public static final int LOGIN_TYPE_PHONE = 1;
    public static final int LOGIN_TYPE_PASSWORD = 2;

    @BindView(R.id.fl_header)
    FrameLayout flHeader;
    @BindView(R.id.ll_login_type)
    LinearLayout llLoginType;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.tv_login_title)
    TextView tvLoginTitle;
    @BindView(R.id.hint_title_tip)
    TextView tvLoginTitleTip;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.area_code)
    EditText mAreaCode;
    @BindView(R.id.tv_country)
    TextView mTvCountry;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.bt_next)
    Button mBtNext;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.tv_term_tips)
    TextView tvTermTips;
    @BindView(R.id.tv_read)
    LinearLayout tvRead;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_policy)
    LinearLayout llPolicy;
    @BindView(R.id.btn_loading)
    ProgressBar mIvLoading;

    /**
     * Current country; it starts from LoginManager and is replaced by the picker, by a
     * password-screen result or by a NationalElection match. setCountryView dereferences it
     * without a null check.
     */
    private CountryBean mCountryBean;
    private String activityName;
    /**
     * Static, so the last typed phone and area code outlive this activity: onDestroy writes them,
     * and in login modes initView lets each non-empty one override the cached or intent value.
     */
    public static String recordPhone;
    public static String recordPhoneCode;

    /**
     * When true, back needs two presses within two seconds and then exits the whole application
     * instead of returning.
     */
    private boolean isFirst = false;
    private boolean isKick = false;

    private int loginType = LOGIN_TYPE_PASSWORD;
    private LoginMethodType loginMethodType;

    /**
     * Holds the phone passed in the intent until Next is pressed; after that it holds the
     * normalized number sent to the presenter and forwarded to the next screen in onLoad.
     */
    private String mPhone;
    private String mPhoneCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void loadData() {

    }

    @Override
    public LoginPresenter setPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initData() {
        mCountryBean = LoginManager.getCountryBean();
        Intent intent = getIntent();
        isFirst = intent.getBooleanExtra("isFirst", false);

        isKick = intent.getBooleanExtra(IS_KICK, false);

        // The current field value is the fallback, so an intent without this extra leaves password
        // mode in place.
        loginType = intent.getIntExtra(CHANG_LOGIN_TYPE, loginType);

        activityName = intent.getStringExtra("activity_name");

        // The type is fixed to phone number here, so showLoginMethod only ever offers the email
        // option.
        loginMethodType = new LoginMethodType();
        loginMethodType.setType(LoginMethodType.PHONE_NUMBER);

        // These extras only take effect in initView when both are non-empty; a phone without an
        // area code is ignored.
        mPhone = getIntent().getStringExtra(PHONE);
        mPhoneCode = getIntent().getStringExtra(PHONE_CODE);

        // The time anchor opened here is closed in onDestroy.
        AnalysisEvent.registerTimeAnchor("login_login_page_time");
        AnalysisEvent.post(this,
                "login_login_page");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the kick flag, the mode and the activity name are refreshed; isFirst and the phone
        // extras keep their values from the first intent.
        isKick = intent.getBooleanExtra(IS_KICK, false);
        loginType = intent.getIntExtra(CHANG_LOGIN_TYPE, loginType);
        activityName = intent.getStringExtra("activity_name");
        if (isKick) {//被踢下线
            IOSDialogUtil.showAlert(mActivity, "", AppUtils.getApplication().getResources().getString(R.string.kick_chat), null, null, AppUtils.getApplication().getResources().getString(R.string.ok),
                    (dialog, which) -> {
                        isKick = false;
                        dialog.dismiss();
                    }, false);
        }
        // Re-running initView reapplies the mode-dependent views and the prefill for the new
        // extras.
        initView();
    }

    @Override
    public void initView() {

        // Swipe-back is only allowed in forget-password mode; the login modes must be left through
        // back or navigation.
        if (loginType == USER_FORGET_PASSWORD) {
            setSwipeBackEnable(true);
        } else {
            setSwipeBackEnable(false);
        }
        updateViewByLoginType(loginType);

        if (loginType != USER_FORGET_PASSWORD) {

            /*判断term tip文字做相应展示*/
            if (StringUtils.isChinese(tvTermTips.getText().toString())) {
                tvRead.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                tvRead.setOrientation(LinearLayout.VERTICAL);
                tvRead.setGravity(Gravity.CENTER_HORIZONTAL);
            }

            // Precedence, from lowest to highest: cached values, then the intent pair (when both
            // are set), then recordPhone and recordPhoneCode, each separately. For example, with
            // cache 812/62, no intent extras and recordPhoneCode 65, the fields end up as 812/65.
            String phone = CacheAppData.read(mContext, PHONE, "");
            String phoneCode = CacheAppData.read(mContext, PHONE_CODE, "");
            if (!TextUtils.isEmpty(mPhone) && !TextUtils.isEmpty(mPhoneCode)) {
                phone = mPhone;
                phoneCode = mPhoneCode;
            }
            // The title switches to the "continue using" wording when a cached email exists, or
            // when a phone exists before the record override is applied.
            if (!TextUtils.isEmpty(phone) || !TextUtils.isEmpty(CacheAppData.read(mContext, "login_email", ""))) {
                tvLoginTitle.setText(R.string.start_continue_using_lorritra);
                tvLoginTitleTip.setText(R.string.entry_phone_countinue_using_lorritra);
            }

            if (!TextUtils.isEmpty(recordPhone)) {
                phone = recordPhone;
            }

            if (!TextUtils.isEmpty(recordPhoneCode)) {
                phoneCode = recordPhoneCode;
            }

            if (StringUtils.isNotBlank(phone)) {
                mEtPwd.setText(phone);
            }
            // A known area code starts the asynchronous country lookup. Without one,
            // setCountryView writes mCountryBean's calling code into the field instead.
            if (StringUtils.isNotBlank(phoneCode)) {
                mAreaCode.setText(phoneCode);
                NationalElection();//判断国家
            } else {
                setCountryView();
            }
        } else {//forget password
            // In forget-password mode a logged-in user's stored phone and area code are used, and
            // blank values clear the phone field.
            if (WeTalkCacheUtil.isLogin()) {
                MUserInfo uinfo = WeTalkCacheUtil.readUserInfo();
                if (uinfo != null) {
                    if (StringUtils.isNotBlank(uinfo.getPhone())) {
                        mEtPwd.setText(uinfo.getPhone());
                    } else {
                        mEtPwd.setText("");
                    }
                    if (StringUtils.isNotBlank(uinfo.getPhoneCode())) {
                        mAreaCode.setText(uinfo.getPhoneCode());
                        NationalElection();//判断国家
                    } else {
                        setCountryView();
                    }
                } else {
                    mEtPwd.setText("");
                    setCountryView();
                }

            } else {//未登录时，用传入或缓存的手机号码等信息初始化
                // When not logged in, the same cache-then-intent precedence as the login modes
                // applies, but without the static record fields.
                String phone = CacheAppData.read(mContext, PHONE, "");
                String phoneCode = CacheAppData.read(mContext, PHONE_CODE, "");
                if (!TextUtils.isEmpty(mPhone) && !TextUtils.isEmpty(mPhoneCode)) {
                    phone = mPhone;
                    phoneCode = mPhoneCode;
                }
                if (StringUtils.isNotBlank(phone)) {
                    mEtPwd.setText(phone);
                }
                if (StringUtils.isNotBlank(phoneCode)) {
                    mAreaCode.setText(phoneCode);
                    NationalElection();//判断国家
                } else {
                    setCountryView();
                }
            }
        }

        // Only the phone is checked here, so Next can be enabled before the area code is
        // confirmed; the pending lookup may disable it again.
        if (StringUtils.isNotBlank(mEtPwd.getText().toString())) {
            mBtNext.setEnabled(true);
            mIvClear.setVisibility(View.VISIBLE);
        }

        if (isKick) {
            IOSDialogUtil.showAlert(mActivity, "", AppUtils.getApplication().getResources().getString(R.string.kick_chat), null, null, AppUtils.getApplication().getResources().getString(R.string.ok),
                    (dialog, which) -> {
                        isKick = false;
                        dialog.dismiss();
                    }, false);
        }

    }

    @Override
    public void initListener() {
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next needs both the phone and the area code to be non-blank; the clear icon
                // follows the phone field alone.
                if (StringUtils.isBlank(s.toString())) {
                    mBtNext.setEnabled(false);
                    mIvClear.setVisibility(View.GONE);
                } else {
                    if (StringUtils.isNotBlank(mAreaCode.getText().toString())) {
                        mBtNext.setEnabled(true);
                    } else {
                        mBtNext.setEnabled(false);
                    }
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });
        mAreaCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits to the area code are ignored until a country is known.
                if (mCountryBean == null) {
                    return;
                }
                String areaCode = mCountryBean.getCallingCode();
                // Any code that differs from the current country's starts a fresh lookup, which
                // re-reads the asset file each time. A matching code only refreshes the button and
                // the localized country name.
                if (!s.toString().equals(areaCode)) {
                    NationalElection();//判断国家
                } else {
                    if (StringUtils.isNotBlank(mEtPwd.getText().toString())) {
                        mBtNext.setEnabled(true);
                    } else {
                        mBtNext.setEnabled(false);
                    }
                    mIvClear.setVisibility(View.VISIBLE);
                    String areaName = "";
                    String language = CacheAppData.read(mContext, "language");
                    if (StringUtils.isBlank(language)) {
                        // With no stored language Chinese names are used; "my_ZG", "en_US" and any
                        // unknown value all fall back to getName.
                        language = "zh_CN";
                    }
                    switch (language) {
                        case "zh_CN":
                            areaName = mCountryBean.getNameCn();
                            break;
                        case "ID":
                            areaName = mCountryBean.getNameId();
                            break;
                        case "my_ZG":
                            areaName = mCountryBean.getName();
                            break;
                        case "en_US":
                        default:
                            areaName = mCountryBean.getName();
                            break;
                    }
                    mTvCountry.setText(areaName);
                }
            }
        });
        // 获取焦点时将光标移到区号末尾
        mAreaCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The 50 ms delay lets the focus change finish before the caret is moved to
                    // the end; the check skips the move once the activity is finishing.
                    mAreaCode.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mAreaCode == null || mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            mAreaCode.setSelection(mAreaCode.getText().length());
                        }
                    }, 50);
                }
            }
        });

        tvLoginType.setOnClickListener(v -> {
            // Toggles between phone mode (1) and password mode (2); from forget-password mode (0)
            // a tap moves to phone mode. updateViewByLoginType only changes views for mode 0, so
            // the toggle affects behaviour rather than layout.
            if (loginType == LOGIN_TYPE_PHONE) {
                loginType = LOGIN_TYPE_PASSWORD;
            } else {
                loginType = LOGIN_TYPE_PHONE;

            }
            updateViewByLoginType(loginType);
        });
        ivBack.setOnClickListener(v -> finishActivityWithAnim());
    }

    @OnClick({R.id.cl_select_country, R.id.iv_clear, R.id.bt_next, R.id.tv_agreement, R.id.tv_policy, R.id.bt_change_pwd, R.id.other_login})
    @ClickGap(duration = 500L)
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.bt_change_pwd:
                // Opens password login with request code 100; if it returns a CountryBean, that
                // country replaces the current one and the country view is redrawn.
                intent = new Intent();
                intent.setClass(this, LoginPassWordActivity.class);
                intent.putExtra("CountryBean", mCountryBean);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                OnActivityForResultUtils.startActivityForResult(this,
                        100, intent, new SimpleOnActivityForResultCallback() {
                            @Override
                            public void success(Integer requestCode, Intent data) {
                                if (data == null) {
                                    return;
                                }
                                CountryBean cb = (CountryBean) data.getSerializableExtra("CountryBean");
                                if (cb != null) {
                                    mCountryBean = cb;
                                    setCountryView();
                                }
                            }
                        });
                break;
            case R.id.iv_clear:// 清除手机账户
                mEtPwd.setText("");
                break;
            case R.id.bt_next:// 下一步
                AnalysisEvent.post(this, "login_phone_next_btn");
                String phone = mEtPwd.getText().toString();
                String phoneCode = mAreaCode.getText().toString();
                // A number different from the last one submitted resets the TimerButton countdown
                // state.
                if (!phone.equals(mPhone)) {
                    TimerButton.clear();
                }

                // All-digit input with leading zeros drops them, so "0812345" becomes "812345" and
                // "000" becomes "", which later becomes "0". Input with spaces skips the regex, so
                // "0812 345" only loses the space and keeps its zero as "0812345".
                if (phone.matches("^0\\d*$")) {
                    mPhone = phone.replaceAll("^(0+)", "");
                } else {
                    mPhone = phone.replace(" ", "").trim();
                }

                mPhoneCode = phoneCode;
                // Both login modes reset the countdown and ask the presenter whether the phone
                // account can log in; the reply arrives in onLoad.
                if (loginType == LOGIN_TYPE_PHONE || loginType == LOGIN_TYPE_PASSWORD) {
                    if (StringUtils.isBlank(mPhone)) {
                        mPhone = "0";
                    }
                    TimerButton.sent = false;
                    TimerButton.clear();
                    presenter.loginByPhone(mPhone, mPhoneCode);
                }

                // Forget-password mode instead requests a verification code with type 2 for the
                // normalized number.
                if (loginType == USER_FORGET_PASSWORD) {//用户忘记密码按钮点击
                    if (StringUtils.isBlank(mPhone)) {
                        mPhone = "0";
                    }
                    presenter.getSendPhoneVerifyCode(mPhone, mPhoneCode, 2);
                }

                break;
            case R.id.cl_select_country://选择国家
                // The policy row is hidden while the picker is open and restored by its dismiss
                // listener. A picked country is also saved to LoginManager, so the next initData
                // starts from it.
                CountryPickerDialog dialog = new CountryPickerDialog(this);
                dialog.setCountryBean(mCountryBean);
                dialog.setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, CountryBean country, Dialog dialog) {
                        dialog.dismiss();
                        if (country != null) {
                            mCountryBean = country;
                            LoginManager.setCountryBean(mCountryBean);
                            setCountryView();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog.setOnDismissListener((dialog1 -> llPolicy.setVisibility(View.VISIBLE)));
                dialog.show();
                llPolicy.setVisibility(View.GONE);
                break;
            case R.id.tv_agreement:// 用户协议
                AppRouterUtil.toWebActivity(this, getResources().getString(R.string.user_agreement),
                        AppManager.getAgreement());
                break;
            case R.id.tv_policy:// 隐私政策
                AppRouterUtil.toWebActivity(this, getResources().getString(R.string.tv_policy),
                        AppManager.getPolicy());
                break;
            // Switches to email login, passing isFirst and the country; the countdown is reset and
            // this screen is finished, so back does not return here.
            case R.id.other_login:// 其他登陆方式
                TimerButton.clear();
                TimerButton.sent = false;
                AnalysisEvent.post(mContext, "login_email_way_btn");
                intent = new Intent(mContext, EmailLoginActivity.class);
                intent.putExtra("isFirst", isFirst);
                intent.putExtra("CountryBean", mCountryBean);
                startActivityWithAnim(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Failures from the presenter produce no reaction on this screen.
     */
    @Override
    public void onLoadFail(String failResult) {
    }

    @Override
    public void onLoad(Object object) {
        // Only Boolean results are handled. In forget-password mode the value is passed on as
        // otpType to the code screen in reset mode. In the login modes true opens password login
        // and false opens code login with TimerButton.sent set.
        if (object instanceof Boolean) {
            if (loginType == USER_FORGET_PASSWORD) {
                AnalysisEvent.post(this, "login_phone_code_page");
                Intent intent = new Intent();
                intent.setClass(this, VcodeLoginActivity.class);
                intent.putExtra("LoginMethodType", loginMethodType);
                intent.putExtra("phone", mPhone);
                intent.putExtra("phoneCode", mAreaCode.getText().toString());
                intent.putExtra("Email", "");
                intent.putExtra("otpType", (boolean) object);
                intent.putExtra("CountryBean", mCountryBean);
                if (loginType == USER_FORGET_PASSWORD) {
                    intent.putExtra("Reset_Password", true);
                    intent.putExtra("activity_name", activityName);
                }
                startActivityWithAnim(intent);
            } else {
                if ((boolean) object) {//设置过密码
                    Intent intent = new Intent();
                    intent.setClass(this, LoginByPasswordActivity.class);
                    // The literal keys match PHONE and PHONE_CODE, so the password screen receives
                    // the normalized number and the raw area code.
                    intent.putExtra("LoginPhone", mPhone);
                    intent.putExtra("LoginPhoneCode", mPhoneCode);
                    startActivityWithAnim(intent);
                } else {
                    TimerButton.sent = true;
                    AnalysisEvent.post(this, "login_phone_code_page");
                    Intent intent = new Intent();
                    intent.setClass(this, VcodeLoginActivity.class);
                    intent.putExtra("LoginMethodType", loginMethodType);
                    intent.putExtra("phone", mPhone);
                    intent.putExtra("phoneCode", mAreaCode.getText().toString());
                    intent.putExtra("Email", "");
                    intent.putExtra("otpType", true);
                    intent.putExtra("CountryBean", mCountryBean);

                    startActivityWithAnim(intent);
                }
            }
        }
    }

    /**
     * While loading, the button label is cleared so that the progress bar shows in its place;
     * turning it off restores the Next label.
     */
    public void showBtnNextLoading(boolean loading) {
        if (loading) {
            mBtNext.setText("");
            mIvLoading.setVisibility(View.VISIBLE);
        } else {
            mBtNext.setText(R.string.bt_next);
            mIvLoading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a one-item action sheet from the current login method and compares the chosen text
     * with the localized strings. Choosing email opens email login without finishing this screen.
     */
    private void showLoginMethod() {
        final List<String> listItems = new ArrayList<>();

        // 当前登录方式为手机号登录
        if (loginMethodType.getType() == LoginMethodType.PHONE_NUMBER) {
            listItems.add(getString(R.string.other_method_login_type_email));
        }
        // 当前登录方式为邮箱登录
        if (loginMethodType.getType() == LoginMethodType.EMAIL) {
            listItems.add(getString(R.string.other_method_login_type_phone));
        }

        SheetDialogUtil.showTextTitleAlert(mContext,
                getString(R.string.other_method_login_type),
                listItems,
                getString(R.string.cancel),
                new SheetDialogUtil.OnDialogItemClickListener() {
                    @Override
                    public void onDialogItemClick(int index) {
                        String loadFile = listItems.get(index);
                        if (getString(R.string.other_method_login_type_phone).equals(loadFile)) {
                            ToastUtils.show("使用：手机登录方式");
                        } else if (getString(R.string.other_method_login_type_email).equals(loadFile)) {
                            AnalysisEvent.post(mContext, "login_email_way_btn");
                            Intent intent = new Intent(mContext, EmailLoginActivity.class);
                            intent.putExtra("isFirst", isFirst);
                            intent.putExtra("CountryBean", mCountryBean);
                            startActivityWithAnim(intent);
                        }
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 根据电话区号判断国家
     */
    private void NationalElection() {
        // Parses country.json on the io scheduler and matches it on the main thread; the
        // subscription is registered through addDisposable. Each entry before the match clears the
        // label, disables Next and hides the clear icon, and a later match undoes that through
        // setCountryView. With no match the screen stays with an empty label and Next disabled.
        addDisposable(Single.create((SingleOnSubscribe<List<CountryBean>>) emitter -> {
            String countryList = new AssetCopyer(mContext).getStringFromAssets("country.json");
            List<CountryBean> list = (List<CountryBean>) JSONUtil.toBean(countryList, new TypeToken<List<CountryBean>>() {
            }.getType());
            emitter.onSuccess(list);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CountryBean>>() {
                    @Override
                    public void accept(List<CountryBean> list) throws Exception {
                        for (CountryBean model : list) {
                            if (model.getCallingCode().equals(mAreaCode.getText().toString())) {
                                mCountryBean = model;
                                // setCountryView writes back the same calling code, so the
                                // area-code watcher takes its equal branch and no second lookup
                                // starts.
                                setCountryView();
                                break;
                            } else {
                                mTvCountry.setText(mActivity.getString(R.string.empty_text));
                                mBtNext.setEnabled(false);
                                mIvClear.setVisibility(View.GONE);
                            }
                        }
                    }
                }));
    }

    /**
     * Requires a non-null mCountryBean. After it writes the calling code into the field, the
     * area-code watcher sees a matching code and only refreshes the name and the button.
     */
    private void setCountryView() {
        if (StringUtils.isNotBlank(mEtPwd.getText().toString())) {
            mBtNext.setEnabled(true);
        } else {
            mBtNext.setEnabled(false);
        }
        mIvClear.setVisibility(View.VISIBLE);
        String areaName = "";
        mAreaCode.setText(mCountryBean.getCallingCode());
        mAreaCode.setSelection(mAreaCode.getText().length());

        String language = CacheAppData.read(mContext, "language");
        if (StringUtils.isBlank(language)) {
            language = "zh_CN";
        }
        switch (language) {
            case "zh_CN":
                areaName = mCountryBean.getNameCn();
                break;
            case "ID":
                areaName = mCountryBean.getNameId();
                break;
            case "my_ZG":
                areaName = mCountryBean.getName();
                break;
            case "en_US":
            default:
                areaName = mCountryBean.getName();
                break;
        }
        mTvCountry.setText(areaName);
    }

    @Override
    public void onBackPressed() {
        // Only on the first screen does back need a confirming second press; any exception from
        // the exit path is only printed.
        if (isFirst) {
            try {
                exitBy2Click();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        //在onResume中让焦点自动获取焦点
        mEtPwd.requestFocus();
        //将光标切换到文本输入框的最后，默认情况下是位于第一个位置的
        mEtPwd.setSelection(mEtPwd.getText().length());
    }

    private long exitTime = 0L;

    /**
     * A press more than 2000 ms after the last recorded one shows a toast and records the time; a
     * press within that window exits. For example, presses at 10000 and 11500 exit, while 10000
     * and 12500 show the toast twice.
     */
    private void exitBy2Click() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, getResources().getString(R.string.press2_logout),
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            AppUtils.getApplication().exit();
        }
    }

    @Override
    protected void onDestroy() {
        // The field contents are saved before teardown so that the next instance's initView can
        // prefill them in the login modes.
        recordPhone = mEtPwd.getText().toString();
        recordPhoneCode = mAreaCode.getText().toString();
        super.onDestroy();
        AnalysisEvent.unregisterTimeAnchor("login_login_page_time");
    }

    /**
     * 更改页面视图
     */
    private void updateViewByLoginType(int loginType) {
        //非正常登录的时候，隐藏一些元素
        if (loginType == USER_FORGET_PASSWORD) {
            tvLoginTitle.setText(getResources().getString(R.string.input_phone_num));
            tvLoginTitleTip.setVisibility(View.GONE);
            flHeader.setVisibility(View.VISIBLE);
            llLoginType.setVisibility(View.INVISIBLE);
            tvRead.setVisibility(View.INVISIBLE);
            tvLoginTitle.setText(getString(R.string.input_phone_num));
        }


    }

}
