package com.lorritra.global.ui.activity;

import android.content.Intent;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;

/**
 * 设置：账号、通知与声音、通用、数据和存储
 */
public class SettingActivity extends BaseMvpActivity<BasePresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.sl_account).setOnClickListener(v -> open(MeBasicInfoActivity.class));
        findViewById(R.id.sl_notification).setOnClickListener(v -> open(MeNotificationSoundActivity.class));
        findViewById(R.id.sl_common).setOnClickListener(v -> open(MeCommonSettingActivity.class));
        findViewById(R.id.sl_data_storage).setOnClickListener(v -> open(MeDataStorageActivity.class));
    }

    private void open(Class<?> page) {
        startActivityWithAnim(new Intent(this, page));
    }
}
