package com.lorritra.global.ui.activity.innertest;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.global.AppManager;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.utils.WeTalkCacheUtil;

/**
 * 内测信息页（关于页点 logo 进入）：版本、服务器地址、用户 id、设备 id
 */
public class InnerTestActivity extends BaseMvpActivity<BasePresenter> {

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, InnerTestActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inner_test;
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
        String info = getString(R.string.inner_test_info, AppUtils.getAppVersion(), AppManager.getBaseUrl(),
                WeTalkCacheUtil.readPersonID(), CacheAppData.getDeviceId());
        ((TextView) findViewById(R.id.tv_info)).setText(info);
    }
}
