package com.lorritra.global;

import android.content.Intent;
import android.net.Uri;

import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.manager.LoginManager;
import com.lorritra.global.model.bean.AppVersionBean;
import com.lorritra.global.presenter.SplashPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.activity.MainActivity;
import com.lorritra.global.ui.activity.WelcomeActivity;
import com.lorritra.global.utils.AppUpdateDialogUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;

/**
 * 启动页：存语言、检查升级、预加载会话，之后进入欢迎页（首次）、主页（已登录）或登录页
 */
public class SplashActivity extends BaseMvpActivity<SplashPresenter> implements LoadCallBack<AppVersionBean> {

    private static final String UPDATE_URL = "https://www.app.example/download.html?isUpdate=true";

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public SplashPresenter setPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
    }

    @Override
    public void loadData() {
        presenter.processLogic();
        presenter.checkRegion();
        if (WeTalkCacheUtil.isLogin()) {
            presenter.updateStartUp();
        }
    }

    /**
     * 有新版本时弹升级框（与 GlobalApplication.onCheckVersion 相同：忽略过的版本不再弹，强制更新总弹），强制更新只能去下载
     */
    @Override
    public void onLoad(AppVersionBean bean) {
        String ignoreKey = bean.getVersionNo() + "update_version";
        boolean ignored = CacheAppData.readBoolean(this, ignoreKey, false);
        if (!bean.isHasUpdate() || (ignored && !bean.isForceUpdate())) {
            skip();
            return;
        }
        String content = StringUtils.isBlank(bean.getUpdateContent()) ? getString(R.string.tips_click_get_update) : bean.getUpdateContent();
        AppUpdateDialogUtil.showAlert(this, bean.isForceUpdate(), content, (dialog, which) -> {
            CacheAppData.keepBoolean(this, ignoreKey, true);
            skip();
        }, (dialog, which) -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UPDATE_URL)));
            if (bean.isForceUpdate()) {
                finish();
            } else {
                skip();
            }
        });
    }

    @Override
    public void onLoadFail(String msg) {
        skip();
    }

    private void skip() {
        if (isFinishing()) {
            return;
        }
        String notificationRawData = getIntent().getStringExtra("notificationRawData");
        Intent intent;
        if (CacheAppData.getInstance().readBoolean("ShowWelcomeActivity", true)) {
            intent = new Intent(this, WelcomeActivity.class);
            intent.putExtra("notificationRawData", notificationRawData);
        } else if (WeTalkCacheUtil.isLogin()) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("notificationRawData", notificationRawData);
        } else {
            intent = new Intent(this, LoginManager.getLoginActivityClass());
            intent.putExtra("isFirst", true);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.screen_alpha_in, R.anim.screen_alpha);
        finish();
    }
}
