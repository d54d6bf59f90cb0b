package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.MNewMsgSetting;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.NewMessageNotificationActivity;

/**
 * 新消息通知设置
 */
@SuppressLint("CheckResult")
public class NewMsgSettingPresenter extends BasePresenter<NewMessageNotificationActivity> {

    public NewMsgSettingPresenter(NewMessageNotificationActivity view) {
        this.view = view;
    }

    /**
     * @param remindType 1 新消息提醒，2 音视频通话提醒，3 显示消息详情，4 消息静音，5 消息振动
     */
    public void newMessageNotification(int remindType, boolean status) {
        UserApiFactory.getInstance().changeNewMsgSetting(remindType, status)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MNewMsgSetting>() {
                    @Override
                    protected void onSuccess(MNewMsgSetting data) {
                        if (view != null) {
                            view.onLoad(data);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        if (view != null) {
                            view.onLoadFail(message);
                        }
                    }
                });
    }
}
