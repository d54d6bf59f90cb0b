package com.lorritra.global.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lorritra.framework.base.RxBus;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.RobotEvent;
import com.lorritra.global.model.api.session.SessionApiFactory;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Observable;

/**
 * 群机器人设置：改完后从服务器取最新的机器人存到本地，再发 RobotEvent 让页面刷新
 */
@SuppressLint("CheckResult")
public class RobotSettingPresenter extends BasePresenter<LoadCallBack> {

    public RobotSettingPresenter(LoadCallBack view) {
        this.view = view;
    }

    public void modifyRobotRemark(String robotId, String remark) {
        RobotEvent event = new RobotEvent();
        event.modifyRobotRemark = true;
        update(robotId, SessionApiFactory.getInstance().modifyRobot(robotId, null, null, remark), event);
    }

    public void modifyRobotLogo(String robotId, String logoUrl) {
        RobotEvent event = new RobotEvent();
        event.modifyRobotLogo = true;
        update(robotId, SessionApiFactory.getInstance().modifyRobot(robotId, logoUrl, null, null), event);
    }

    /**
     * 推送开关（服务端切换）
     */
    public void modifyRobotPushStatus(String robotId, boolean push) {
        RobotEvent event = new RobotEvent();
        event.modifyRobotPushStatus = true;
        update(robotId, SessionApiFactory.getInstance().modifyRobotPushStatus(robotId), event);
    }

    /**
     * 签名校验开关（服务端切换）
     */
    public void modifySignatureProtectStatus(String robotId, boolean needSign) {
        RobotEvent event = new RobotEvent();
        event.modifySignatureProtectStatus = true;
        update(robotId, SessionApiFactory.getInstance().modifyRobotSignStatus(robotId), event);
    }

    public void resetWebhookAddress(String robotId) {
        RobotEvent event = new RobotEvent();
        event.resetWebhookAddress = true;
        update(robotId, SessionApiFactory.getInstance().resetRobotAccessKey(robotId), event);
    }

    public void resetApiKey(String robotId) {
        RobotEvent event = new RobotEvent();
        event.resetApiKey = true;
        update(robotId, SessionApiFactory.getInstance().resetRobotApiKey(robotId), event);
    }

    public void removeRobot(String robotId) {
        RobotEvent event = new RobotEvent();
        event.removeRobot = true;
        send(SessionApiFactory.getInstance().delRobot(robotId)
                .doOnNext(data -> LocalRepository.getInstance().deleteSingleGroupRobot(robotId)), event);
    }

    private <T> void update(String robotId, Observable<T> request, RobotEvent event) {
        send(request.flatMap(data -> SessionApiFactory.getInstance().getRobotDetail(robotId))
                .doOnNext(robot -> LocalRepository.getInstance().saveOneGroupRobot(robot)), event);
    }

    private <T> void send(Observable<T> request, RobotEvent event) {
        KProgressHUD progressHUD = ProgressHUD.show((Context) view);
        request.compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<T>() {
                    @Override
                    protected void onSuccess(T data) {
                        progressHUD.dismiss();
                        RxBus.getInstance().post(event);
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                        if (view != null) {
                            view.onLoadFail(message);
                        }
                    }
                });
    }
}
