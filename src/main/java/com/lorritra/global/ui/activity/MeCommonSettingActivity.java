/*
 * Shows the common settings screen: the current language name, a switch for mobile-network video,
 * and rows that open sub-screens. updateView fills the rows from the cached language key and the
 * cached user setting. It runs once from initView and again on each RemindSettingNewDtoEvent
 * posted on RxBus. Toggling the switch sends a request through the user API and writes the new
 * value into the cached user setting, which is what the next updateView reads back.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.RemindSettingNewDtoEvent;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.LanguageOptionData;
import com.lorritra.global.model.bean.MUserSetting;
import com.lorritra.global.model.bean.NoContentResponseBean;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.SettingList;
import com.lorritra.global.widget.SettingSwitch;

import io.reactivex.android.schedulers.AndroidSchedulers;

//通用设置
public class MeCommonSettingActivity extends BaseMvpActivity {
    @BindView(R.id.item_language)
    SettingList itemLanguage;
    @BindView(R.id.item_theme)
    SettingList itemTheme;
    @BindView(R.id.item_font_size)
    SettingList itemFontSize;
    @BindView(R.id.ss_mobile_network)
    SettingSwitch mSsMobileNetwork;

    /**
     * Maps a language key to the display name shown on the language row; it is created in initData
     * and read in updateView.
     */
    private LanguageOptionData languageOptionData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_common_setting;
    }

    @Override
    public void initData() {
        languageOptionData = new LanguageOptionData();
    }

    @Override
    public void initView() {
        updateView();
    }

    private void updateView() {
        // If no language is cached yet, the code falls back to "zh_CN" and stores that, so later
        // reads find a value.
        String languageKey = CacheAppData.read(mContext, "language");
        if (StringUtils.isBlank(languageKey)) {
            languageKey = "zh_CN";
            //赋一个初始值  中文
            CacheAppData.getInstance().keep("language", languageKey);
        }
        itemLanguage.setLanguageDes(languageOptionData.getLanguageName(languageKey));

        MUserSetting mUserSetting = WeTalkCacheUtil.readUserSetting();
        // The switch reflects the locally cached user setting, not any state fetched from the
        // server.
        mSsMobileNetwork.setChecked(mUserSetting.getMobileNetworkAutoPlay());
    }

    @Override
    public void initListener() {
        // The lambda receives the switch's new checked state and passes it straight to
        // enableAutoPlayVideo.
        mSsMobileNetwork.setOnSettingItemClickListener((view, isChecked) -> {
            enableAutoPlayVideo(isChecked);
        });

        // Events may arrive off the main thread, so observeOn moves them onto it before updateView
        // touches the views; the subscription is handed to addDisposable.
        addDisposable(RxBus.getInstance().toObservable(RemindSettingNewDtoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // 通知刷新界面
                    updateView();
                }));
    }

    /**
     * A ClickGap of 1000 / 2, that is 500 ms, applies on top of ButterKnife's own click
     * debouncing.
     */
    @ClickGap(duration = 1000 / 2)
    @OnClick({R.id.item_language, R.id.item_theme, R.id.item_font_size})
    public void onViewClicked(View view) {
        // Only the font-size case uses this intent; the other two cases build their own in
        // enterSettingListSelectionActivity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.item_language://切换语言
                // Language and dark mode share one selection screen and are told apart by
                // PageType: 1 for language, 2 for dark mode.
                enterSettingListSelectionActivity(getResources().getString (R.string.language_setting),
                        1);
                break;
            case R.id.item_theme://深色模式
                enterSettingListSelectionActivity(getResources().getString (R.string.dark_mode),
                        2);
                break;
            case R.id.item_font_size://字体大小
                intent.setClass(mContext, MeFontSettingActivity.class);
                startActivityWithAnim(intent);
                break;
        }
    }

    @Override
    public BasePresenter setPresenter() {
        // This screen uses no presenter and calls the user API factory directly.
        return null;
    }

    /**
     * The extra keys "PageTitle" and "PageType" must match the keys the receiving activity reads.
     */
    private void enterSettingListSelectionActivity( String pageTitle,
                                                    int pageType) {
        Intent intent = new Intent();
        intent.setClass(mContext, SettingListSelectionActivity.class);
        intent.putExtra("PageTitle", pageTitle);
        intent.putExtra("PageType", pageType);
        startActivityWithAnim(intent);
    }

    //手机网络下,是否自动下载视频
    private void enableAutoPlayVideo(boolean isChecked) {
        // Both callbacks are empty, so neither a success nor a failure changes the screen or the
        // cache.
        UserApiFactory.getInstance().setAutoVideoDownload()
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<NoContentResponseBean>() {
                    @Override
                    protected void onSuccess(NoContentResponseBean noContentResponseBean) {
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                    }
                });
        // The cache is written right after subscribing, without waiting for the response, so the
        // local switch value is kept whatever the request's outcome.
        MUserSetting mUserSetting = WeTalkCacheUtil.readUserSetting();
        mUserSetting.setMobileNetworkAutoPlay(isChecked);
        WeTalkCacheUtil.keepUserSetting(mUserSetting);
    }
}
