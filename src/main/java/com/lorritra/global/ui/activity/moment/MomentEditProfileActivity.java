package com.lorritra.global.ui.activity.moment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.moment.MomentApiFactory;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.EditTextUtils;
import com.lorritra.global.utils.NameFilter;

import java.util.Map;

public class MomentEditProfileActivity extends BaseMvpActivity {

    @BindView(R.id.et_moment_profile)
    EditText mEtMomentProfile;

    @BindView(R.id.tv_num)
    TextView mTvNum;

    @BindView(R.id.tv_finish)
    TextView mTvFinish;

    private String mProfile;

    private final NameFilter nameFilter = new NameFilter(30);


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_moment_profile;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        mProfile = getIntent().getStringExtra("Profile");
        mProfile = StringUtils.trim(mProfile);
        Pair<String,Integer> filterResult = nameFilter.filterTextCount(mProfile);
        mProfile = filterResult.first;
        mEtMomentProfile.setText(mProfile);
        updateView(mProfile,filterResult.second);
        mEtMomentProfile.setSelection(mEtMomentProfile.getText().length());
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initListener() {
        mEtMomentProfile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Pair<String,Integer> filterResult = EditTextUtils.filterAndUpdateText(s.toString(),nameFilter,mEtMomentProfile);
                updateView(filterResult.first,filterResult.second);
            }
        });

    }


    private void updateView(String text,int length){
        mTvFinish.setEnabled(length > 0 && length <= nameFilter.getMaxNameLength() && !text.equals(mProfile));
        mTvNum.setText(length + "/30");
    }

    @OnClick({R.id.fl_goback, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                completeEdit();
                break;
            case R.id.fl_goback:
                finishActivityWithAnim();
                break;
        }
    }

    private void completeEdit() {
        final String trim = mEtMomentProfile.getText().toString().trim();
        MomentApiFactory
                .getInstance()
                .EditMomentProfiles(trim)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map t) {
                        Intent it = new Intent();
                        it.putExtra("Profile", trim);
                        setResult(RESULT_OK, it);
                        finishActivityWithAnim();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.show(message);
                    }
                });
    }
}
