/*
 * Lets the user toggle three profile-visibility flags (phone, email and moments) and keeps the
 * cached user record matched to the presenter's result. initData reads the cached MUserInfo, and
 * initView copies its three flags into the switches. Each switch listener stores its new checked
 * state in a field and asks the presenter to apply it. The presenter answers through onLoad with a
 * PSData whose data code picks the flag to update. That flag gets the stored value on success or
 * its negation on failure, and the record is written back to the cache.
 */
package com.lorritra.global.ui.activity.privacies;

import butterknife.BindView;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.presenter.PersonalShowPersenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.activity.PrivacySettingsActivity;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.SettingSwitch;

public class PersonalShowActivity extends BaseMvpActivity<PersonalShowPersenter> implements LoadCallBack {

    @BindView(R.id.item_privacy_show_phone)
    SettingSwitch item_privacy_show_phone;
    @BindView(R.id.item_privacy_show_email)
    SettingSwitch item_privacy_show_email;
    @BindView(R.id.item_my_moment)
    SettingSwitch item_my_moment;

    /**
     * Cached user record. updatePage reads it without a check, while onLoad tests it for null
     * before each write.
     */
    private MUserInfo mMUserInfo;

    /**
     * Last checked state sent for each switch, kept so onLoad can store it once the result
     * arrives.
     */
    private boolean isHiddenOk = false;
    private boolean isHiddenEmail = false;
    private boolean isHiddenMoment = false;

    @Override
    public PersonalShowPersenter setPresenter() {
        return new PersonalShowPersenter(this);
    }

    @Override
    public void initData() {
        mMUserInfo = WeTalkCacheUtil.readUserInfo();

    }

    @Override
    public void initView() {
        updatePage();

    }

    @Override
    public void initListener() {
        // The field is set before the request so that the matching onLoad branch reads the value
        // that was sent.
        item_privacy_show_phone.setOnSettingItemClickListener((view, checked) -> {
            isHiddenOk = checked;
            presenter.hidePhoneNum(isHiddenOk);
        });

        item_privacy_show_email.setOnSettingItemClickListener((view, checked) -> {
            isHiddenEmail = checked;
            presenter.setEmailHidden(isHiddenEmail);

        });

        item_my_moment.setOnSettingItemClickListener((view, checked) -> {
            isHiddenMoment = checked;
            presenter.setMomentHidden(isHiddenMoment);
        });
    }

    @Override
    public void onLoad(Object obj) {
        if (obj instanceof PrivacySettingsActivity.PSData) {
            PrivacySettingsActivity.PSData data = (PrivacySettingsActivity.PSData) obj;
            // Code 2 answers the phone request. Example: with isHiddenOk true, success stores
            // showPhone true and failure stores false.
            if (data.getDataCode() == 2) {
                if (data.isSettingResult()) {
                    if (mMUserInfo != null) mMUserInfo.setShowPhone(isHiddenOk);
                } else {
                    if (mMUserInfo != null) mMUserInfo.setShowPhone(!isHiddenOk);
                }
                WeTalkCacheUtil.keepUserInfo(mMUserInfo);
            } else if (data.getDataCode() == 4) {
                if (data.isSettingResult()) {
                    if (mMUserInfo != null) mMUserInfo.setShowEmail(isHiddenEmail);
                } else {
                    if (mMUserInfo != null) mMUserInfo.setShowEmail(!isHiddenEmail);
                }
                WeTalkCacheUtil.keepUserInfo(mMUserInfo);
            } else if (data.getDataCode() == 6) {
                if (data.isSettingResult()) {
                    if (mMUserInfo != null) mMUserInfo.setShowMoment(isHiddenMoment);
                } else {
                    if (mMUserInfo != null) mMUserInfo.setShowMoment(!isHiddenMoment);
                }
                WeTalkCacheUtil.keepUserInfo(mMUserInfo);
            }
        }
    }

    @Override
    public void onLoadFail(String s) {
    }

    /**
     * Reads mMUserInfo without a null check, so initData must have loaded it before initView runs.
     */
    private void updatePage() {
        item_privacy_show_phone.setChecked(mMUserInfo.isShowPhone());
        item_privacy_show_email.setChecked(mMUserInfo.isShowEmail());
        item_my_moment.setChecked(mMUserInfo.isShowMoment());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_show;
    }
}
