/*
 * Shows the state of a PC session linked to this account. On load it asks PcOnlinePresenter for
 * the status and then shows the PC's OS text and a phone-mute switch, or closes when the PC is
 * offline. Presenter results come back through the public Success and Fail methods. Each status
 * result also saves phoneMute into the cached user info and posts a PcOnlineEvent on RxBus. The
 * activity subscribes to that event itself and closes when pcOnline is false. Changing the mute
 * state and logging the PC out both go through a confirmation sheet before the presenter is
 * called.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.PcOnlineEvent;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.PCOnlineStatusResponse;
import com.lorritra.global.presenter.PcOnlinePresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.utils.SheetDialogUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ImageSwitchView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class PcOnlineActivity extends BaseMvpActivity<PcOnlinePresenter> implements LoadCallBack {
    @BindView(R.id.ll_title_bar)
    View llTitleBar;
    @BindView(R.id.tv_pc_os)
    TextView tvPcOs;
    @BindView(R.id.iv_mute)
    ImageSwitchView ivMute;
    @BindView(R.id.tv_pc_logout)
    TextView tvPcLogout;

    @Override
    public PcOnlinePresenter setPresenter() {
        return new PcOnlinePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pc_online;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Applies title-bar padding to the root_view container, not to llTitleBar.
        setTitleBarPadding(findViewById(R.id.root_view));
    }

    @Override
    public void initListener() {
        // The subscription goes to addDisposable. It also receives the event that
        // getPcOnlineStatusSuccess posts, so an offline status reaches finishActivityWithAnim by
        // both paths.
        addDisposable(
                RxBus.getInstance()
                        .toObservable(PcOnlineEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> {
                            if (!event.getResponse().pcOnline) {
                                finishActivityWithAnim();
                            }
                        })
        );
    }

    @Override
    public void loadData() {
        // The base loadData runs before the status request.
        super.loadData();
        presenter.getPcOnlineStatus();
    }

    /**
     * When the PC is offline, the screen closes. The cache update and the event post below still
     * run, so other subscribers get the offline status too.
     */
    public void getPcOnlineStatusSuccess(PCOnlineStatusResponse response) {
        if (response.pcOnline) {
            tvPcOs.setText(response.getOsText());
            if (response.phoneMute) {
                ivMute.turnOn();
            } else {
                ivMute.turnOff();
            }
        } else {
            finishActivityWithAnim();
        }
        // If there is no cached user info, the phoneMute update is skipped, but the event is still
        // posted.
        MUserInfo userInfo = WeTalkCacheUtil.readUserInfo();
        if (userInfo != null) {
            userInfo.setPhoneMute(response.phoneMute);
            WeTalkCacheUtil.keepUserInfo(userInfo);
        }
        RxBus.getInstance().post(new PcOnlineEvent(response));
    }

    public void getPcOnlineStatusFail(String err) {
        ToastUtils.show(err);
    }

    /**
     * The switch is set only from this confirmed result. Tapping iv_mute only opens a confirmation
     * and never flips the switch.
     */
    public void setPhoneMuteSuccess(boolean muted) {
        if (muted) {
            ivMute.turnOn();
        } else {
            ivMute.turnOff();
        }
    }

    /**
     * On failure the switch keeps its previous state, and only a toast is shown.
     */
    public void setPhoneMuteFail(String err) {
        ToastUtils.show(err);
    }

    public void pcOfflineSuccess() {
        finishActivityWithAnim();
    }

    public void pcOfflineFail(String err) {
        ToastUtils.show(err);
    }

    @Override
    public void onLoad(Object result) {
    }

    @Override
    public void onLoadFail(String msg) {
    }

    @OnClick({R.id.iv_cancel, R.id.iv_mute, R.id.tv_pc_logout})
    @ClickGap(duration = 500L)
    public void onViewClicked(View view) {
        // One handler serves three views, and the id chooses the action. iv_cancel simply closes
        // the screen.
        switch (view.getId()) {
            case R.id.iv_cancel:
                finishActivityWithAnim();
                break;
            case R.id.iv_mute:
                switchPhoneMuteStatus();
                break;
            case R.id.tv_pc_logout:
                showPcLogoutDialog();
                break;
        }
    }

    /**
     * The current switch state decides which request is offered. If the switch is on, confirming
     * calls setPhoneMute(false). If it is off, confirming calls setPhoneMute(true). Cancel only
     * dismisses the sheet.
     */
    public void switchPhoneMuteStatus() {
        if (ivMute.isTurnOn()) {
            List<String> list = new ArrayList<>();
            // The dialog title is wrapped in a font tag with size 10 and the color red.
            list.add("<font size=\"10\" color=\"red\">" + getString(R.string.phone_not_mute_confirm_dialog_title) + "</font>");
            SheetDialogUtil.showTextTitleAlert(mContext,
                    getString(R.string.phone_not_mute_confirm_dialog_item), list, getString(R.string.cancel),
                    index -> presenter.setPhoneMute(false),
                    dialog -> dialog.dismiss());
        } else {
            List<String> list = new ArrayList<>();
            list.add("<font size=\"10\" color=\"red\">" + getString(R.string.phone_mute_confirm_dialog_title) + "</font>");
            SheetDialogUtil.showTextTitleAlert(mContext,
                    getString(R.string.phone_mute_confirm_dialog_item), list, getString(R.string.cancel),
                    index -> presenter.setPhoneMute(true),
                    dialog -> dialog.dismiss());
        }
    }

    /**
     * Choosing the item calls pcOffline. When that succeeds, pcOfflineSuccess closes the screen,
     * and cancel just dismisses the sheet.
     */
    public void showPcLogoutDialog() {
        List<String> list = new ArrayList<>();
        list.add("<font size=\"10\" color=\"red\">" + getString(R.string.pc_logout_dialog_item) + "</font>");
        SheetDialogUtil.showTextTitleAlert(mContext,
                getString(R.string.pc_logout_dialog_title), list, getString(R.string.cancel),
                index -> presenter.pcOffline(), dialog -> dialog.dismiss());
    }
}
