package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.View;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.event.ScreenProtectionEvent;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.BlackListBean;
import com.lorritra.global.model.bean.BlackListUserBean;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.dbmodel.blacklist.BlackListEntityDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.MePrivacySafetyPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.activity.privacies.PersonalShowActivity;
import com.lorritra.global.ui.activity.privacies.WayOfFindActivity;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.SettingSwitch;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私与安全：找到我的方式、个人信息展示、黑名单、修改密码、输入状态、防截屏
 */
public class MePrivacySafetyActivity extends BaseMvpActivity<MePrivacySafetyPresenter> implements LoadCallBack {

    private static final int CODE_INPUT_STATE = 3;
    private static final int CODE_SCREEN_PROTECTION = 7;

    private SettingSwitch ssInputState;
    private SettingSwitch ssScreenProtection;

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_privacy_safety;
    }

    @Override
    public MePrivacySafetyPresenter setPresenter() {
        return new MePrivacySafetyPresenter(this);
    }

    @Override
    public void initData() {
        presenter.getBlackList();
    }

    @Override
    public void initView() {
        ssInputState = findViewById(R.id.ss_input_state);
        ssScreenProtection = findViewById(R.id.ss_screen_protection);
        showUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MUserInfo user = WeTalkCacheUtil.readUserInfo();
        findViewById(R.id.v_password_dot).setVisibility(user != null && !user.isPasswordSet() ? View.VISIBLE : View.GONE);
    }

    private void showUserInfo() {
        MUserInfo user = WeTalkCacheUtil.readUserInfo();
        if (user != null) {
            ssInputState.setChecked(user.isShowInputState());
            ssScreenProtection.setChecked(user.getScreenContentProtection() == 1);
        }
    }

    @Override
    public void initListener() {
        ssInputState.setOnSettingItemClickListener((v, isChecked) -> presenter.setShowInputState(isChecked));
        ssScreenProtection.setOnSettingItemClickListener((v, isChecked) -> presenter.setScreenContentProtection(isChecked));
        findViewById(R.id.sl_way_of_find).setOnClickListener(v -> open(WayOfFindActivity.class));
        findViewById(R.id.sl_personal_show).setOnClickListener(v -> open(PersonalShowActivity.class));
        findViewById(R.id.sl_black_list).setOnClickListener(v -> open(BlacklistActivity.class));
        findViewById(R.id.sl_change_password).setOnClickListener(v -> open(ChangePasswordActivity.class));
    }

    private void open(Class<?> page) {
        startActivityWithAnim(new Intent(this, page));
    }

    @Override
    public void onLoad(Object data) {
        if (data instanceof BlackListBean) {
            // 服务器上的黑名单存到本地：黑名单页和会话列表都读本地
            List<BlackListEntityDB> blackList = new ArrayList<>();
            if (((BlackListBean) data).getContent() != null) {
                for (BlackListUserBean bean : ((BlackListBean) data).getContent()) blackList.add(ObjUtil.convert(bean));
            }
            LocalRepository.getInstance().saveBlackList(blackList);
            return;
        }
        if (!(data instanceof PrivacySettingsActivity.PSData)) {
            return;
        }
        PrivacySettingsActivity.PSData psData = (PrivacySettingsActivity.PSData) data;
        MUserInfo user = WeTalkCacheUtil.readUserInfo();
        if (psData.getDataCode() == CODE_INPUT_STATE && user != null) {
            if (psData.isSettingResult()) {
                user.setShowInputState(ssInputState.isChecked());
                WeTalkCacheUtil.keepUserInfo(user);
            } else {
                ssInputState.setChecked(!ssInputState.isChecked());
            }
        } else if (psData.getDataCode() == CODE_SCREEN_PROTECTION) {
            if (psData.isSettingResult()) {
                // 防截屏状态没有本地写入口，重新取一次我的资料
                UserApiFactory.getInstance().checkUserChange(WeTalkCacheUtil.readPersonID())
                        .compose(RxSchedulerUtils::toSimpleSingle)
                        .subscribe(new ResponseSubscriber<MUserInfo>() {
                            @Override
                            protected void onSuccess(MUserInfo info) {
                                WeTalkCacheUtil.keepUserInfo(info);
                                showUserInfo();
                                // 新状态已写入，再让打开着的页面按它加/去防截屏
                                RxBus.getInstance().post(new ScreenProtectionEvent());
                            }
                        });
            } else {
                ssScreenProtection.setChecked(!ssScreenProtection.isChecked());
            }
        }
    }

    @Override
    public void onLoadFail(String msg) {
    }
}
