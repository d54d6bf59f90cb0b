/*
 * Lets the user enter a phone number and calling code, either to bind a phone when the cached user
 * lacks one or to change it otherwise. The selected country, mCountryBean, starts as a built-in
 * entry. It is replaced by the picker dialog, or by typing a calling code that matches an entry in
 * the country.json asset, and setCountryView writes it into the area code field and country label.
 * Next normalises the number and asks UpdatePhonePresenter to send a verification code of type 7
 * when binding or 6 when changing. The presenter listener then opens VcodeUpdataPhoneActivity with
 * the number, calling code, type and country. Area code 86 disables Next in the watchers and is
 * refused with a toast on click.
 */
package com.lorritra.global.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.utils.AssetCopyer;
import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.CountryBean;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.presenter.UpdatePhonePresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.OnPickListener;
import com.lorritra.global.ui.dialog.CountryPickerDialog;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.TimerButton;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

//（更换/绑定手机号）
public class UpdataPhoneActivity extends BaseMvpActivity<UpdatePhonePresenter> implements LoadCallBack {

    @BindView(R.id.hint_title1)
    TextView mTvHintTitle1;
    @BindView(R.id.hint_title2)
    TextView mTvHintTitle2;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.bt_next)
    Button mBtNext;
    @BindView(R.id.btn_loading)
    ProgressBar mIvLoading;
    /**
     * The country applied to the form. setCountryView reads it, and the area-code watcher compares
     * the typed code with its calling code.
     */
    private CountryBean mCountryBean;
    @BindView(R.id.tv_country)
    TextView mTvCountry;
    @BindView(R.id.area_code)
    EditText mAreaCode;
    /**
     * True when there is no cached user, or its phone or phone code is empty; it picks the bind
     * title and verification type 7 instead of 6.
     */
    private boolean isBind;
    /**
     * phone and phoneCode hold the normalised values from the last Next click, and the presenter
     * callback forwards them to the next screen.
     */
    private String phone;
    private String phoneCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_updata_phone;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onLoad(Object data) {
    }

    @Override
    public void onLoadFail(String error) {
    }


    @Override
    public UpdatePhonePresenter setPresenter() {
        return new UpdatePhonePresenter(this);
    }

    @Override
    public void initData() {
        // Default country before any choice: the entry named Myanmar with calling code 95, which
        // setCountryView later writes into the form.
        mCountryBean = new CountryBean();
        mCountryBean.setCallingCode("95");
        mCountryBean.setName("Myanmar");
        mCountryBean.setNameCn("缅甸");
        mCountryBean.setNameId("Myanmar");
        mCountryBean.setCountryCode("104");
        mCountryBean.setChCountryShort("miandian");
        mCountryBean.setIsoTwo("MM");

        MUserInfo userInfo = WeTalkCacheUtil.readUserInfo();
        isBind = userInfo == null || StringUtils.isEmpty(userInfo.getPhoneCode()) || StringUtils.isEmpty(userInfo.getPhone());
        // Result code 0 is set up front, so it is what the activity reports unless other code
        // changes it.
        setResult(0);
    }

    @Override
    public void initView() {
        setCountryView();
        if (isBind) {
            mTvHintTitle1.setText(R.string.bind_new_phone_number);
            mTvHintTitle2.setVisibility(View.VISIBLE);
        } else {
            mTvHintTitle1.setText(R.string.new_phone_number);
            mTvHintTitle2.setVisibility(View.INVISIBLE);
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
                // Next needs a non-blank number and a non-blank area code other than 86, while the
                // clear icon shows for any non-blank number. For example, number 912345 with area
                // code 86 shows the clear icon but keeps Next disabled.
                if (StringUtils.isBlank(s.toString())) {
                    mBtNext.setEnabled(false);
                    mIvClear.setVisibility(View.GONE);
                } else {
                    String strCountryCode = mAreaCode.getText().toString();
                    if (StringUtils.isNotBlank(strCountryCode) && !"86".equals(strCountryCode)) {
                        mBtNext.setEnabled(true);
                        mIvClear.setVisibility(View.VISIBLE);
                    } else {
                        mBtNext.setEnabled(false);
                        mIvClear.setVisibility(View.VISIBLE);
                    }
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
                if (mCountryBean == null) return;
                String callingCode = mCountryBean.getCallingCode();
                // Any code that differs from the current country's calling code starts a country
                // lookup. Typing the same code back, such as 95 for the default, re-enables Next
                // when a number is present and refreshes the label without loading the list.
                if (!s.toString().equals(callingCode)) {
                    NationalElection();
                } else {
                    // 手机号已填写时恢复下一步按钮可点击
                    if (StringUtils.isNotBlank(mEtPwd.getText().toString())) {
                        mBtNext.setEnabled(true);
                        mIvClear.setVisibility(View.VISIBLE);
                    }

                    // Same language-to-name mapping as setCountryView. A blank stored language
                    // falls back to zh_CN, which shows the NameCn field.
                    String language = CacheAppData.read(mContext, "language");
                    if (StringUtils.isBlank(language)) {
                        language = "zh_CN";
                    }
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
                        case "my_ZG":
                            mTvCountry.setText(mCountryBean.getName());
                            break;
                        default:
                            mTvCountry.setText(mCountryBean.getName());
                            break;
                    }
                }
            }
        });

        mAreaCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The cursor move is posted 50 ms later. The check skips it when the field or
                    // activity reference is null or the activity is finishing.
                    mAreaCode.postDelayed(new Runnable() {
                        public void run() {
                            if (null != mAreaCode && null != mActivity && !mActivity.isFinishing()) {
                                //让光标移动到最后
                                mAreaCode.setSelection(mAreaCode.getText().length());
                            }
                        }
                    }, 50);
                }
            }
        });

        presenter.setListener(new UpdatePhonePresenter.Listener() {
            @Override
            public void getSendPhoneVerifyCode(boolean isUpdate, int otpTypes) {
                super.getSendPhoneVerifyCode(isUpdate, otpTypes);
                // The button spinner is cleared for both outcomes. Only a successful send opens
                // the code screen, which gets the same type that was requested: 7 when binding, 6
                // when changing.
                showBtnNextLoading(false);
                if (!isUpdate) {
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(mContext, VcodeUpdataPhoneActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("phoneCode", phoneCode);
                intent.putExtra("otpTypes", isBind ? 7 : 6);
                intent.putExtra("CountryBean", mCountryBean);
                startActivityWithAnim(intent);
            }

        });

    }

    @OnClick({R.id.iv_clear, R.id.bt_next, R.id.cl_select_country})
    @ClickGap(duration = 500L)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                mEtPwd.setText("");
                break;
            case R.id.bt_next:
                showBtnNextLoading(true);
                TimerButton.clear();
                phone = mEtPwd.getText().toString();
                phoneCode = mAreaCode.getText().toString();
                // Area code 86 is refused with a toast, and no code request is sent.
                if ("86".equals(phoneCode)) {
                    ToastUtils.show(mActivity.getString(R.string.not_support_cn));
                    return;
                }
                // 去掉手机号开头的0
                if (phone.matches("^0\\d*$")) {
                    // Digit-only input starting with 0 loses all its leading zeros, so 0912345
                    // becomes 912345 and 000 becomes empty. Other input only has its spaces
                    // removed; 0 912 becomes 0912, because the space stops the regex from
                    // matching.
                    phone = phone.replaceAll("^(0+)", "");
                } else {
                    phone = phone.replace(" ", "").trim();
                }
                if (StringUtils.isBlank(phone)) {
                    // An empty result, for example from 000, is sent as 0.
                    phone = "0";
                }
                // 发送手机验证码
                if (isBind) {
                    presenter.getSendPhoneVerifyCode(phone, phoneCode, 7);
                } else {
                    presenter.getSendPhoneVerifyCode(phone, phoneCode, 6);
                }
                break;
            case R.id.cl_select_country:
                CountryPickerDialog dialog = new CountryPickerDialog(this);
                dialog.setCountryBean(mCountryBean);
                // The picker gets the current country and setRemoveCn(true). A pick with null data
                // only dismisses the dialog and leaves the country unchanged.
                dialog.setRemoveCn(true);
                dialog.setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, CountryBean data, Dialog dialog) {
                        dialog.dismiss();
                        if (data != null) {
                            mCountryBean = data;
                            setCountryView();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Resolves a typed calling code to a country. The country.json asset is read and parsed on the
     * io scheduler, the result is handled on the main thread, and the subscription is registered
     * through addDisposable. The area code is read again when the list arrives, so the latest text
     * is the one matched.
     */
    private void NationalElection() {
        addDisposable(Single.create(new SingleOnSubscribe<List<CountryBean>>() {
            @Override
            public void subscribe(SingleEmitter<List<CountryBean>> emitter) throws Exception {
                String json = new AssetCopyer(mContext).getStringFromAssets("country.json");
                List<CountryBean> countrys = (List<CountryBean>) JSONUtil.toBean(json, new TypeToken<List<CountryBean>>() {
                }.getType());
                emitter.onSuccess(countrys);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CountryBean>>() {
                    @Override
                    public void accept(List<CountryBean> countryBeans) throws Exception {
                        // Code 86 clears the country label and disables Next.
                        if ("86".equals(mAreaCode.getText().toString())) {
                            mTvCountry.setText(mActivity.getString(R.string.empty_text));
                            mBtNext.setEnabled(false);
                        } else {
                            // The first entry whose calling code matches becomes the country, and
                            // setCountryView refreshes the form. Each non-matching entry checked
                            // before it sets the empty label and disables Next, so when nothing
                            // matches the form ends with an empty label and Next disabled.
                            for (CountryBean bean : countryBeans) {
                                if (bean.getCallingCode().equals(mAreaCode.getText().toString())) {
                                    mCountryBean = bean;
                                    setCountryView();
                                    return;
                                }
                                mTvCountry.setText(mActivity.getString(R.string.empty_text));
                                mBtNext.setEnabled(false);
                            }
                        }
                    }
                }));
    }

    private void setCountryView() {
        // Next is enabled when a number is present; this method never disables it.
        if (StringUtils.isNotBlank(mEtPwd.getText().toString())) {
            mBtNext.setEnabled(true);
        }
        // Setting the area code fires the area-code watcher again. The text now equals
        // mCountryBean's calling code, so the watcher takes the branch that does no lookup and no
        // further load starts.
        mAreaCode.setText(mCountryBean.getCallingCode());
        mAreaCode.setSelection(mAreaCode.getText().length());
        String language = CacheAppData.read(mContext, "language");
        if (StringUtils.isBlank(language)) {
            language = "zh_CN";
        }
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
            case "my_ZG":
                mTvCountry.setText(mCountryBean.getName());
                break;
            default:
                mTvCountry.setText(mCountryBean.getName());
                break;
        }

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Each resume puts focus on the number field, with the cursor at its end.
        mEtPwd.requestFocus();
        mEtPwd.setSelection(mEtPwd.getText().length());
    }

    /**
     * 展示下一步按钮加载中
     *
     * @param isLoading
     */
    public void showBtnNextLoading(boolean isLoading) {
        // Swaps the Next label for the progress bar. The bar is hidden as INVISIBLE, so the button
        // layout keeps its space.
        if (isLoading) {
            mBtNext.setText("");
            mIvLoading.setVisibility(View.VISIBLE);
        } else {
            mBtNext.setText(R.string.bt_next);
            mIvLoading.setVisibility(View.INVISIBLE);
        }
    }


}
