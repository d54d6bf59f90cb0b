/*
 * Builds an about screen that shows the installed app version, sends taps on its rows to policy
 * and agreement web pages, feedback, sharing and the store page, and manages an update entry.
 * initView fills in the version text and restores the last AppVersionBean cached by
 * WeTalkCacheUtil, so the update row and its badge can render before any network reply. loadData
 * then asks the server, marks the reply with whether an update exists, caches it and redraws.
 * mVersionBean is the state shared by these paths and by the version row's click, which either
 * opens the update dialog or shows an already-latest toast.
 */
package com.lorritra.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.utils.VersionUtil;
import com.lorritra.global.AppManager;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.setting.SettingApiFactory;
import com.lorritra.global.model.bean.AppVersionBean;
import com.lorritra.global.network.RFNetUtil;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.innertest.InnerTestActivity;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.AppUpdateDialogUtil;
import com.lorritra.global.utils.SharedUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;

/**
 * 关于我们
 */
public class AboutActivity extends BaseMvpActivity {
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.iv_have_update)
    ImageView mIvHaveUpdate;
    @BindView(R.id.ll_version)
    LinearLayout mLl_version;
    @BindView(R.id.ll_version_diver)
    View mll_version_diver;

    /**
     * Installed version string, set in initView and sent to the server by checkVersion, so
     * checkVersion needs initView to have run first.
     */
    private String mAppVersion;

    /**
     * Latest known update info: the cached copy from initView, replaced by each successful server
     * reply. It may be null when nothing was cached, and the version row then behaves as if no
     * update exists.
     */
    private AppVersionBean mVersionBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter is used; the network call is made directly in this activity.
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // 1、显示版本号
        mAppVersion = AppUtils.getAppVersion();
        mTvVersion.setText(mAppVersion);

        // Starting from the cached value lets the badge and entry visibility show at once, even if
        // the later network check fails.
        mVersionBean = WeTalkCacheUtil.readVersionUpdate();
        updateUI();
    }

    @Override
    public void initListener() {
        mIvLogo.setOnClickListener((view) -> {
            InnerTestActivity.startActivity(AboutActivity.this);
        });
    }

    @Override
    public void loadData() {
        // 2、检查更新
        checkVersion();

    }

    @OnClick({R.id.ll_version, R.id.ll_policy, R.id.ll_agreement, R.id.ll_feedback, R.id.tv_policy, R.id.tv_agreement, R.id.ll_shared_app, R.id.ll_go_mark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_version:
                // A null bean and a bean without an update both fall through to the toast.
                if (mVersionBean != null && mVersionBean.isHasUpdate()) {
                    showVersionDialog(mVersionBean.getUpdateContent(), mVersionBean.isForceUpdate());
                } else {
                    ToastUtils.show(getResources().getString(R.string.tips_current_is_last_version));
                }
                break;

            case R.id.ll_policy:
            case R.id.tv_policy:
                AppRouterUtil.toWebActivity(this, getResources().getString(R.string.tv_policy), AppManager.getPolicy());
                break;

            case R.id.ll_agreement:
            case R.id.tv_agreement:
                AppRouterUtil.toWebActivity(this, getResources().getString(R.string.user_agreement), AppManager.getAgreement());
                break;

            case R.id.ll_feedback:
                Intent intent = new Intent();
                intent.setClass(this, FeedbackActivity.class);
                startActivityWithAnim(intent);

                break;

            case R.id.ll_shared_app:
                // Sharing starts only when the network check passes; otherwise the tap does
                // nothing.
                if (RFNetUtil.checkWebNet()) {
                    SharedUtils.sharedUrl(mContext);
                }
                break;
            case R.id.ll_go_mark:
                SharedUtils.transferToGooglePlay(mContext);
                break;
            default:
                break;
        }
    }


    /**
     * 检查版本更新
     */
    private void checkVersion() {
        // The server is asked with the installed version, and the reply goes through
        // RxSchedulerUtils' single transform before reaching the subscriber.
        SettingApiFactory.getInstance().checkVersion(mAppVersion)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<AppVersionBean>() {
                    // On failure nothing changes, so the cached bean from initView stays in use.
                    @Override
                    protected void onFail(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(AppVersionBean data) {
                        String versionNo = data.getVersionNo();
                        // hasUpdate is recomputed here only when a version number came back; with
                        // a blank one the flag keeps whatever value the reply carried.
                        if (StringUtils.isNotBlank(versionNo)) {
                            boolean update = VersionUtil.isUpdateVersion(versionNo, AppUtils.getAppVersion());
                            data.setHasUpdate(update);
                        }

                        mVersionBean = data;
                        // Caching the reply lets the next opening of this screen start from it.
                        WeTalkCacheUtil.keepVersionUpdate(mVersionBean);

                        updateUI();
                    }
                });

    }

    /**
     * Does nothing while no bean is known, which leaves the layout's default visibility.
     */
    private void updateUI() {
        if (mVersionBean != null) {
            //控制 版本更新入口 显示与隐藏
            if (mVersionBean.isShowEntrance()) {
                mLl_version.setVisibility(View.VISIBLE);
                mll_version_diver.setVisibility(View.VISIBLE);
            } else {
                mLl_version.setVisibility(View.GONE);
                mll_version_diver.setVisibility(View.GONE);
            }
            // Skips the badge when the activity is finishing, since the reply can arrive after the
            // user has left the screen.
            if (null != mVersionBean && null != mActivity && !mActivity.isFinishing()) {
                if (mVersionBean.isHasUpdate()) {
                    mIvHaveUpdate.setVisibility(View.VISIBLE);
                } else {
                    mIvHaveUpdate.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showVersionDialog(String updateContent, boolean isForceUpdate) {
        // For example, an empty updateContent from the server becomes the tips_click_get_update
        // string, so the dialog never shows blank text.
        if (StringUtils.isBlank(updateContent)) {
            updateContent = getResources().getString(R.string.tips_click_get_update);
        }

        // The first listener only dismisses the dialog; the second opens the download page in a
        // browser and then dismisses. isForceUpdate is passed on to AppUpdateDialogUtil, which
        // decides how the dialog behaves.
        AppUpdateDialogUtil.showAlert(mContext, isForceUpdate, updateContent, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The try keeps a missing browser handler from crashing the activity, and the
                // dialog is dismissed either way.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("https://www.download.example/download.html?isUpdate=true");
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
    }
}
