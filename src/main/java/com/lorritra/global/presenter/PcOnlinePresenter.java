package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.PCOnlineStatusResponse;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.PcOnlineActivity;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.util.Map;

/**
 * 电脑端在线：状态、手机静音、退出电脑端
 */
@SuppressLint("CheckResult")
public class PcOnlinePresenter extends BasePresenter<PcOnlineActivity> {

    public PcOnlinePresenter(PcOnlineActivity view) {
        this.view = view;
    }

    public void getPcOnlineStatus() {
        UserApiFactory.getInstance().pcOfflineStatus()
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<PCOnlineStatusResponse>() {
                    @Override
                    protected void onSuccess(PCOnlineStatusResponse response) {
                        if (view != null) {
                            view.getPcOnlineStatusSuccess(response);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        if (view != null) {
                            view.getPcOnlineStatusFail(message);
                        }
                    }
                });
    }

    /**
     * 电脑登录时手机是否静音
     */
    public void setPhoneMute(boolean mute) {
        UserApiFactory.getInstance().changePhoneMute(mute)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        MUserInfo userInfo = WeTalkCacheUtil.readUserInfo();
                        if (userInfo != null) {
                            userInfo.setPhoneMute(mute);
                            WeTalkCacheUtil.keepUserInfo(userInfo);
                        }
                        if (view != null) {
                            view.setPhoneMuteSuccess(mute);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        if (view != null) {
                            view.setPhoneMuteFail(message);
                        }
                    }
                });
    }

    public void pcOffline() {
        UserApiFactory.getInstance().pcOffline()
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        if (view != null) {
                            view.pcOfflineSuccess();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        if (view != null) {
                            view.pcOfflineFail(message);
                        }
                    }
                });
    }
}
