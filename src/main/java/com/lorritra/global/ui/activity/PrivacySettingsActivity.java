/*
 * Privacy settings screen with four switches backed by the cached user info. initView sets the
 * switches from the cached MUserInfo. Toggling a switch either sends a change to the presenter or,
 * for contact recommendation, writes the cache directly. onLoad expects a PSData whose dataCode
 * picks the switch (0 phone search, 1 username search, 2 phone hiding); its result flag decides
 * whether the requested state or its opposite is shown and cached.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.presenter.PrivacySettingsPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.SettingSwitch;
import com.lorritra.global.widget.TopBarView;

/**
 * 隐私设置
 */
public class PrivacySettingsActivity extends BaseMvpActivity<PrivacySettingsPresenter> implements SettingSwitch.onSettingItemClickListener,
        LoadCallBack {

    @BindView(R.id.topBar)
    TopBarView mTopBar;
    @BindView(R.id.ss_mobile_add)
    SettingSwitch mSsMobileAdd;
    @BindView(R.id.ss_user_add)
    SettingSwitch mSsUserAdd;
    @BindView(R.id.ss_mobile2_add)
    SettingSwitch mSsMobile2Add;
    @BindView(R.id.ss_mobile2_show)
    SettingSwitch mSsMobile2Show;

    /**
     * Last requested state for each remote switch, read back in onLoad to apply or revert the
     * result.
     */
    private boolean isHiddenOk = false;
    private boolean isAddByPhone = false;
    private boolean isAddByName = false;

    private MUserInfo mMUserInfo;
    /**
     * Confirmed search flags. changeSearch always sends both, so the switch that is not being
     * changed keeps its last confirmed value.
     */
    private boolean findByPhone, isFindByUsername, byContactsAdd, displayPersonalPhoneNumber;


    LinearLayoutManager mLayoutManager;


    @Override
    public PrivacySettingsPresenter setPresenter() {
        return new PrivacySettingsPresenter(this);
    }

    @Override
    public void initData() {

        mMUserInfo = WeTalkCacheUtil.readUserInfo();
    }

    @Override
    public void initView() {
        // Without cached user info, all four flags stay false and every switch starts off.
        if (mMUserInfo != null) {
            findByPhone = mMUserInfo.isFindByPhone();
            isFindByUsername = mMUserInfo.isFindByUsername();
            byContactsAdd = mMUserInfo.isRecommendContacts();
            displayPersonalPhoneNumber = mMUserInfo.isPhoneHidden();
        }

        mSsMobileAdd.setChecked(findByPhone);
        mSsUserAdd.setChecked(isFindByUsername);
        mSsMobile2Add.setChecked(byContactsAdd);
        mSsMobile2Show.setChecked(displayPersonalPhoneNumber);

    }

    @Override
    public void initListener() {
        mSsMobileAdd.setOnSettingItemClickListener(this);
        mSsUserAdd.setOnSettingItemClickListener(this);
        mSsMobile2Add.setOnSettingItemClickListener(this);
        mSsMobile2Show.setOnSettingItemClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_settings;
    }

    @Override
    public void onClick(View view, boolean open) {
        if (mMUserInfo != null) {
            mMUserInfo.getUsername();
        }
        switch (view.getId()) {
            case R.id.ss_user_add:
                isAddByName = open;
                // Sends the new username flag together with the confirmed phone flag; the final
                // argument is 1 here and 0 for the phone switch.
                presenter.changeSearch(findByPhone, isAddByName, false, false, mMUserInfo.getId(), 1);
                break;
            case R.id.ss_mobile_add:
                isAddByPhone = open;
                presenter.changeSearch(isAddByPhone, isFindByUsername, false, false, mMUserInfo.getId(), 0);
                break;
            case R.id.ss_mobile2_add:
                // Contact recommendation is stored only locally, with no presenter call and no
                // onLoad reply.
                if (mMUserInfo != null) {
                    mMUserInfo.setRecommendContacts(open);
                    WeTalkCacheUtil.keepUserInfo(mMUserInfo);
                }
                break;
            case R.id.ss_mobile2_show:
                isHiddenOk = open;
                presenter.hidePhoneNum(open);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.sl_black_list)
    public void onViewClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, BlacklistActivity.class);
        startActivityWithAnim(intent);
    }

    public void hidePhoneNumSuccess() {
    }

    public void hidePhoneNumFail() {
    }

    @Override
    public void onLoad(Object content) {
        PSData psData = (PSData) content;
        // In each branch a true result keeps the requested state, and a false one sets the switch
        // and cached info to the opposite of the request. For example, the user turns phone search
        // on (isAddByPhone true) and the result is false: the switch goes off and findByPhone
        // keeps its old value.
        if (psData.getDataCode() == 2) {
            if (psData.isSettingResult()) {
                mSsMobile2Show.setChecked(isHiddenOk);
                if (mMUserInfo != null)
                    mMUserInfo.setPhoneHidden(isHiddenOk);
            } else {
                mSsMobile2Show.setChecked(!isHiddenOk);
                if (mMUserInfo != null)
                    mMUserInfo.setPhoneHidden(!isHiddenOk);
            }

            // 保存个人信息
            WeTalkCacheUtil.keepUserInfo(mMUserInfo);
        } else if (psData.getDataCode() == 0) {

            if (psData.isSettingResult()) {
                mSsMobileAdd.setChecked(isAddByPhone);
                // Only on success does the confirmed flag follow the request, so later
                // changeSearch calls send the accepted value.
                findByPhone = isAddByPhone;
                if (mMUserInfo != null)
                    mMUserInfo.setFindByPhone(isAddByPhone);
            } else {
                mSsMobileAdd.setChecked(!isAddByPhone);
                if (mMUserInfo != null)
                    mMUserInfo.setFindByPhone(!isAddByPhone);
            }

            // 保存个人信息
            WeTalkCacheUtil.keepUserInfo(mMUserInfo);


        } else if (psData.getDataCode() == 1) {


            if (psData.isSettingResult()) {
                mSsUserAdd.setChecked(isAddByName);
                isFindByUsername = isAddByName;
                if (mMUserInfo != null)
                    mMUserInfo.setFindByUsername(isAddByName);
            } else {
                mSsUserAdd.setChecked(!isAddByName);
                if (mMUserInfo != null)
                    mMUserInfo.setFindByUsername(!isAddByName);
            }
            // 保存个人信息
            WeTalkCacheUtil.keepUserInfo(mMUserInfo);
        }
    }

    @Override
    public void onLoadFail(String message) {

    }


    /**
     * Result of a settings request. dataCode selects the setting (0 phone search, 1 username
     * search, 2 phone hiding, as onLoad reads it), and settingResult tells whether the change took
     * effect.
     */
    public static class PSData {
        private boolean settingResult;
        private int dataCode;

        public boolean isSettingResult() {
            return settingResult;
        }

        public void setSettingResult(boolean settingResult) {
            this.settingResult = settingResult;
        }

        public int getDataCode() {
            return dataCode;
        }

        public void setDataCode(int dataCode) {
            this.dataCode = dataCode;
        }
    }
}
