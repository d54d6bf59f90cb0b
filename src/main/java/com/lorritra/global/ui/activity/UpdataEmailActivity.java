/*
 * Lets the user enter a new email address, either binding one when the cached user has no email or
 * changing the existing one. isBind, set from the cached email in initData, chooses the title
 * wording and which code request Next sends. Typing toggles the Next button and clear icon and
 * feeds the suffix suggestion spinner, which was seeded with the cached user's country. Picking a
 * suggestion writes it back into the field. Next shows a spinner on the button and asks
 * EmailRepository for a bind or change code; the repository listener removes the spinner and, on
 * success, opens VcodeUpdataEmailActivity with the address.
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

import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.LoginMethodType;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.repository.EmailRepository;
import com.lorritra.global.presenter.UpdatePhonePresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.EmailAutoCompleteSpinner;
import com.lorritra.global.widget.TimerButton;

//（更换/绑定邮箱）
public class UpdataEmailActivity extends BaseMvpActivity<UpdatePhonePresenter> implements LoadCallBack {

    @BindView(R.id.hint_title1)
    TextView mTvHintTitle1;
    @BindView(R.id.hint_title2)
    TextView mTvHintTitle2;
    @BindView(R.id.et_email)
    EditText mEtEmail;

    @BindView(R.id.emailAutoCompleteSpinner)
    EmailAutoCompleteSpinner emailAutoCompleteSpinner;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.bt_next)
    Button mBtNext;
    @BindView(R.id.btn_loading)
    ProgressBar mIvLoading;

    private String rawEmail;
    /**
     * True when the cached user has no email; it selects the bind wording and getBindEmailCode
     * instead of getChangeEmailCode.
     */
    private boolean isBind;
    private EmailRepository emailRepository;
    private LoginMethodType loginMethodType;

    // 根据用户选择的邮件标记是否触发推荐
    private boolean triggerRecommend = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_updata_email;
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
        emailRepository = new EmailRepository();
        loginMethodType = new LoginMethodType();
        loginMethodType.setType(LoginMethodType.EMAIL);
        // Without cached user info, the suffix list is initialised with an empty country string.
        MUserInfo userInfo = WeTalkCacheUtil.readUserInfo();
        if (userInfo != null) {
            emailAutoCompleteSpinner.initEmailSuffix(mContext, userInfo.getCountry());
        } else {
            emailAutoCompleteSpinner.initEmailSuffix(mContext, "");
        }
        rawEmail = MUserInfo.getUserEmail(WeTalkCacheUtil.readUserInfo());

        // TextUtils.isEmpty treats both null and "" as empty, so a missing user or a missing email
        // both put the screen in bind mode.
        isBind = TextUtils.isEmpty(rawEmail);

    }


    @Override
    public void initView() {
        if (isBind) {
            mTvHintTitle1.setText(R.string.bind_new_email);
            mTvHintTitle2.setVisibility(View.VISIBLE);
        } else {
            mTvHintTitle1.setText(R.string.input_new_email);
            mTvHintTitle2.setVisibility(View.INVISIBLE);
        }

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
                // Blank input disables Next and hides the clear icon, and any other text enables
                // both. No address format check is made here, so the text reaches the repository
                // as typed.
                if (StringUtils.isBlank(s.toString())) {
                    mBtNext.setEnabled(false);
                    mIvClear.setVisibility(View.GONE);
                } else {
                    mBtNext.setEnabled(true);
                    mIvClear.setVisibility(View.VISIBLE);
                }
                // 处理下拉建议事件
                if (triggerRecommend) {
                    emailAutoCompleteSpinner.setRealTimeText(s.toString());
                } else {
                    // The text came from a picked suggestion, so the spinner is not fed again, and
                    // the flag is re-armed for the next keystroke.
                    triggerRecommend = true;
                }
            }
        });

        emailRepository.setListener(new EmailRepository.Listener() {
            @Override
            public void getBindEmailCode(boolean isUpdate, String email) {
                super.getBindEmailCode(isUpdate, email);
                // The button spinner is cleared whatever the outcome, and only isUpdate true moves
                // on to the code entry screen.
                showBtnNextLoading(false);
                if (!isUpdate) {
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(mContext, VcodeUpdataEmailActivity.class);
                intent.putExtra("Email", email);
                startActivityWithAnim(intent);
            }

            @Override
            public void getChangeEmailCode(boolean isUpdate, String email) {
                super.getChangeEmailCode(isUpdate, email);
                showBtnNextLoading(false);
                if (!isUpdate) {
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(mContext, VcodeUpdataEmailActivity.class);
                intent.putExtra("Email", email);
                startActivityWithAnim(intent);
            }
        });

        emailAutoCompleteSpinner.setSelectedListener(new EmailAutoCompleteSpinner.SelectedListener() {
            @Override
            public void selected(String text) {
                // Cleared before setText because setText runs afterTextChanged at once, and the
                // flag keeps the chosen address from re-triggering suggestions.
                triggerRecommend = false;
                mEtEmail.setText(text);
                mEtEmail.setSelection(mEtEmail.getText().length());
            }
        });
    }

    @OnClick({R.id.iv_clear, R.id.bt_next})
    @ClickGap(duration = 500L)
    public void onViewClicked(View view) {
        // A second guard on top of the 500 ms ClickGap annotation; a click judged too fast is
        // dropped before any action.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_clear:
                mEtEmail.setText("");
                break;
            case R.id.bt_next:
                TimerButton.clear();
                // The loading state stays until one of the repository listener callbacks calls
                // showBtnNextLoading(false).
                showBtnNextLoading(true);
                final String email = mEtEmail.getText().toString();
                if (isBind) {
                    emailRepository.getBindEmailCode(email);
                } else {
                    emailRepository.getChangeEmailCode(email);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展示下一步按钮加载中
     *
     * @param isLoading
     */
    public void showBtnNextLoading(boolean isLoading) {
        // Swaps the Next label for the progress bar. The bar is hidden as INVISIBLE rather than
        // GONE, so it keeps its layout space.
        if (isLoading) {
            mBtNext.setText("");
            mIvLoading.setVisibility(View.VISIBLE);
        } else {
            mBtNext.setText(R.string.bt_next);
            mIvLoading.setVisibility(View.INVISIBLE);
        }
    }

}
