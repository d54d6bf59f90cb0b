/*
 * Password sign-in screen: it collects a country calling code, a phone number and a password, and
 * passes them to LoginPresenter.pwdLogin when the login button is tapped. The selected country
 * lives in mCountryBean. That value comes from the "CountryBean" intent extra or a built-in
 * default, and CountryPickerDialog can replace it; setCountryView then copies it into the
 * area-code and country labels. Two TextWatchers keep mPhone and mPwd in step with the inputs and
 * show or hide the clear icons, the show-password box and the login button. A success reported
 * through onLoad records the login type and moves to the main screen.
 */
package com.lorritra.global.ui.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.CountryBean;
import com.lorritra.global.presenter.LoginPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.OnPickListener;
import com.lorritra.global.ui.dialog.CountryPickerDialog;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.TopBarView;

public class LoginPassWordActivity extends BaseMvpActivity<LoginPresenter> implements LoadCallBack {

    @BindView(R.id.tv_country)
    TextView mTvCountry;//国
    @BindView(R.id.area_code)
    TextView mAreaCode;//国际区号
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.bt_login)
    Button mBtNext;//登录
    @BindView(R.id.topBar)
    TopBarView mTopBar;
    /**
     * 选择国家
     */
    private CountryBean mCountryBean;

    /**
     * Cached copies of the phone and password text, which the watchers update on each edit.
     * initData seeds both from the fields, so neither is null once it has run.
     */
    private String mPhone;
    private String mPwd;
    @BindView(R.id.et_pswd)
    EditText mEtPswd;

    @BindView(R.id.iv_clear)
    ImageView mIvClear;

    @BindView(R.id.iv_clear1)
    ImageView mIvClear1;
    @BindView(R.id.cbDisplayPassword)
    CheckBox mIvLogionView;

    @Override
    public LoginPresenter setPresenter() {
        // Passes this activity as the LoadCallBack, which is the route by which the presenter
        // reports back through onLoad and onLoadFail.
        return new LoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_password;
    }

    @Override
    public void initData() {
        // Reads the country chosen on an earlier screen. A missing extra gives null and the
        // default below is used, so mCountryBean is non-null afterwards, which setCountryView
        // relies on when it calls getCallingCode.
        CountryBean contryBean = (CountryBean) getIntent().getSerializableExtra("CountryBean");
        if (contryBean != null) {
            mCountryBean = contryBean;
        } else {
            // Default country used when no extra was passed. Its calling code "95" is what the
            // area-code label shows, and what pwdLogin receives, until the user picks another
            // country.
            mCountryBean = new CountryBean();
            mCountryBean.setCallingCode("95");
            mCountryBean.setName("Myanmar");
            mCountryBean.setNameCn("缅甸");
            mCountryBean.setNameId("Myanmar");
            mCountryBean.setCountryCode("104");
            mCountryBean.setChCountryShort("miandian");
            mCountryBean.setIsoTwo("MM");
        }
        // Seeds the cached strings from the fields so the non-null checks in the watchers hold
        // before the first edit.
        mPhone = mEtPhone.getText().toString();
        mPwd = mEtPswd.getText().toString();
    }

    @Override
    public void initView() {
        setCountryView();
    }

    @Override
    public void initListener() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the new phone text before the checks, so the password watcher sees the
                // latest value.
                mPhone = s.toString();
                // Blank phone text disables login and hides the phone clear icon. Other text shows
                // the icon and enables the button when both cached strings are non-null, which
                // holds once initData has seeded them.
                if (StringUtils.isBlank(s.toString())) {
                    mBtNext.setEnabled(false);
                    mIvClear.setVisibility(View.GONE);
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                    if (mPwd != null && mPhone != null) {
                        mBtNext.setEnabled(true);
                    }
                }
            }
        });


        mEtPswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the new password text first, so the check below and the phone watcher
                // both use the latest value.
                mPwd = s.toString();
                // Blank password text also hides the show-password box, besides disabling login
                // and hiding its clear icon.
                if (StringUtils.isBlank(s.toString())) {
                    mBtNext.setEnabled(false);
                    mIvClear1.setVisibility(View.GONE);
                    mIvLogionView.setVisibility(View.GONE);
                } else {

                    mIvClear1.setVisibility(View.VISIBLE);
                    mIvLogionView.setVisibility(View.VISIBLE);
                    if (mPwd != null && mPhone != null) {
                        mBtNext.setEnabled(true);
                    }
                }
            }
        });


        mIvLogionView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    mEtPswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtPswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Places the cursor after the last character once the transformation has been
                // swapped, for example at position 8 for an 8-character password, so typing
                // continues at the end.
                mEtPswd.setSelection(mEtPswd.getText().toString().length());
            }
        });
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.iv_clear, R.id.area_code, R.id.bt_login, R.id.cl_select_country, R.id.tv_vCode_login, R.id.iv_clear1, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear1:
                // Setting empty text fires the password TextWatcher, which hides the clear icon
                // and the show-password box and disables login.
                mEtPswd.setText("");
                break;
            case R.id.tv_vCode_login://验证码登录
                finishActivityWithAnim();
                break;
            case R.id.cl_select_country://选择国家
                // Builds a new dialog on each tap and hands it the current country; the user's
                // choice comes back only through onPick.
                CountryPickerDialog pickerDialog = new CountryPickerDialog(LoginPassWordActivity.this);
                pickerDialog.setCountryBean(mCountryBean);
                pickerDialog.setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, CountryBean country, Dialog dialog) {
                        // Dismisses the dialog first. A null country keeps the previous selection
                        // and labels.
                        dialog.dismiss();
                        if (null != country) {
                            mCountryBean = country;
                            setCountryView();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                pickerDialog.show();
                break;
            case R.id.bt_login://密码登录
                // Reads the area-code label and the field text at tap time rather than the cached
                // mPhone and mPwd. The outcome arrives through onLoad or onLoadFail.
                presenter.pwdLogin(mAreaCode.getText().toString(), mEtPhone.getText().toString(), mEtPswd.getText().toString());
                break;
            case R.id.iv_clear://手机
                // Clearing the text fires the phone TextWatcher, which hides this clear icon and
                // disables login.
                mEtPhone.setText("");
                break;

            default:
                break;
        }

    }

    @Override
    public void onLoad(Object form) {
        // Saves login type 2 under "LOGIN_TYPE" before toMainActivity leaves this screen.
        CacheAppData.getInstance().keepInt("LOGIN_TYPE", 2);
        WeTalkCacheUtil.toMainActivity(this);
    }

    @Override
    public void onLoadFail(String msg) {

    }

    private void setCountryView() {
        // The area-code label always takes the calling code, whatever the language setting.
        mAreaCode.setText(mCountryBean.getCallingCode());
        String language = CacheAppData.read(mContext, "language");
        // Maps a blank stored language to the empty string. A switch on a null String throws
        // NullPointerException, so the value reaching the switch must not be null.
        language = StringUtils.isBlank(language) ? "" : language;
        // Picks the localized country name: "zh_CN" uses getNameCn, "en_US" uses getName and "ID"
        // uses getNameId. Any other value, including the empty string, leaves mTvCountry
        // unchanged.
        switch (language) {
            case "zh_CN":
                mTvCountry.setText(mCountryBean.getNameCn());
                break;
            case "en_US":
                mTvCountry.setText(mCountryBean.getName());
                break;
            case "ID":
                mTvCountry.setText(mCountryBean.getNameId());
                break;
            default:
                break;
        }

    }
}
