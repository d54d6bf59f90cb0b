/*
 * Lets the user choose how others may find them (username, phone, email, moments) and keeps the
 * cached user record matched to the presenter's result. initData loads the cached MUserInfo, and
 * initView copies four of its find flags into the switches. Each listener records its switch state
 * and calls presenter.changeSearch with the full flag set. The changed flag comes from the switch
 * and the rest come from the cache. onLoad matches the PSData code to the switch and stores the
 * sent value on success or its negation on failure. It then saves the record and redraws every
 * switch from it.
 */
package com.lorritra.global.ui.activity.privacies;

import butterknife.BindView;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.presenter.WayOfFindPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.activity.PrivacySettingsActivity;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.SettingSwitch;

public class WayOfFindActivity extends BaseMvpActivity<WayOfFindPresenter> implements LoadCallBack {

    @BindView(R.id.item_allow_find_by_id)
    SettingSwitch item_allow_find_by_id;
    @BindView(R.id.item_allow_find_by_phone)
    SettingSwitch item_allow_find_by_phone;
    @BindView(R.id.item_allow_find_by_email)
    SettingSwitch item_allow_find_by_email;
    @BindView(R.id.item_allow_find_by_moment)
    SettingSwitch item_allow_find_by_moment;

    private MUserInfo mMUserInfo;

    /**
     * Values last sent for each switch. onLoad reads them to decide what to store.
     */
    private boolean isAddByName = false;
    private boolean isAddByPhone = false;
    private boolean isCanFindEmail = false;
    private boolean isCanFindMoment = false;

    @Override
    public WayOfFindPresenter setPresenter() {
        return new WayOfFindPresenter(this);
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
        item_allow_find_by_id.setOnSettingItemClickListener((view, checked) -> {
            isAddByName = checked;
            // Every flag is sent so that only the toggled one changes. The others, including the
            // nearby flag that has no switch here, come from the cache. The last argument, 1, is
            // the code onLoad handles for this switch.
            presenter.changeSearch(mMUserInfo.isFindByPhone(), isAddByName, mMUserInfo.isFindByNearby(), mMUserInfo.isFindByEmail(), mMUserInfo.isFindByMoment(), false, false, mMUserInfo.getId(), 1);
        });
        item_allow_find_by_phone.setOnSettingItemClickListener((view, checked) -> {
            isAddByPhone = checked;
            // The phone flag is taken from the switch, and code 0 pairs with this switch in
            // onLoad.
            presenter.changeSearch(isAddByPhone, mMUserInfo.isFindByUsername(), mMUserInfo.isFindByNearby(), mMUserInfo.isFindByEmail(), mMUserInfo.isFindByMoment(), false, false, mMUserInfo.getId(), 0);
        });
        item_allow_find_by_email.setOnSettingItemClickListener((view, checked) -> {
            isCanFindEmail = checked;
            // The email flag is taken from the switch, and code 6 pairs with this switch in
            // onLoad.
            presenter.changeSearch(mMUserInfo.isFindByPhone(), mMUserInfo.isFindByUsername(), mMUserInfo.isFindByNearby(), isCanFindEmail, mMUserInfo.isFindByMoment(), false, false, mMUserInfo.getId(), 6);
        });
        item_allow_find_by_moment.setOnSettingItemClickListener((view, checked) -> {
            isCanFindMoment = checked;
            // The moment flag is taken from the switch, and code 8 pairs with this switch in
            // onLoad.
            presenter.changeSearch(mMUserInfo.isFindByPhone(), mMUserInfo.isFindByUsername(), mMUserInfo.isFindByNearby(), mMUserInfo.isFindByEmail(), isCanFindMoment, false, false, mMUserInfo.getId(), 8);
        });
    }

    @Override
    public void onLoad(Object obj) {
        if (obj instanceof PrivacySettingsActivity.PSData) {
            PrivacySettingsActivity.PSData data = (PrivacySettingsActivity.PSData) obj;
            // Example: turning the id switch on sets isAddByName true. A successful code 1 result
            // then stores findByUsername true, and a failed one stores false.
            if (data.getDataCode() == 1) {
                if (data.isSettingResult()) {
                    if (mMUserInfo != null) mMUserInfo.setFindByUsername(isAddByName);
                } else {
                    if (mMUserInfo != null) mMUserInfo.setFindByUsername(!isAddByName);
                }
                WeTalkCacheUtil.keepUserInfo(mMUserInfo);
            } else if (data.getDataCode() == 0) {
                if (data.isSettingResult()) {
                    if (mMUserInfo != null) mMUserInfo.setFindByPhone(isAddByPhone);
                } else {
                    if (mMUserInfo != null) mMUserInfo.setFindByPhone(!isAddByPhone);
                }
                WeTalkCacheUtil.keepUserInfo(mMUserInfo);
            } else if (data.getDataCode() == 6) {
                if (data.isSettingResult()) {
                    if (mMUserInfo != null) mMUserInfo.setFindByEmail(isCanFindEmail);
                } else {
                    if (mMUserInfo != null) mMUserInfo.setFindByEmail(!isCanFindEmail);
                }
                WeTalkCacheUtil.keepUserInfo(mMUserInfo);
            } else if (data.getDataCode() == 8) {
                if (data.isSettingResult()) {
                    if (mMUserInfo != null) mMUserInfo.setFindByMoment(isCanFindMoment);
                } else {
                    if (mMUserInfo != null) mMUserInfo.setFindByMoment(!isCanFindMoment);
                }
                WeTalkCacheUtil.keepUserInfo(mMUserInfo);
            }
            // Redraws all switches from the cache, so after a failure the toggled switch flips
            // back to its stored value. This also runs for PSData codes that match no branch.
            updatePage();
        }
    }

    @Override
    public void onLoadFail(String s) {
    }

    /**
     * Reads mMUserInfo without a null check, so it relies on initData having loaded the record.
     */
    private void updatePage() {
        item_allow_find_by_id.setChecked(mMUserInfo.isFindByUsername());
        item_allow_find_by_phone.setChecked(mMUserInfo.isFindByPhone());
        item_allow_find_by_email.setChecked(mMUserInfo.isFindByEmail());
        item_allow_find_by_moment.setChecked(mMUserInfo.isFindByMoment());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_way_of_find;
    }
}
