package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.api.session.SessionApiFactory;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.activity.GroupManagementActivity;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Observable;

/**
 * 群管理：进群审核、群号搜索、隐藏成员信息、自动清理消息、解散群
 */
@SuppressLint("CheckResult")
public class GroupManagePresenter extends BasePresenter<GroupManagementActivity> {

    private final Listener listener;

    public GroupManagePresenter(GroupManagementActivity view, Listener listener) {
        this.view = view;
        this.listener = listener;
    }

    /**
     * 开关进群审核（服务端切换）
     */
    public void switchInviteConfirm(String channelId, boolean open) {
        request(GroupApiFactory.getInstance().setInviteAudit(channelId),
                () -> listener.setInviteConfirmSuccess(), () -> listener.setInviteConfirmFail());
    }

    public void allowSearchByGroupId(String channelId, boolean allow) {
        request(GroupApiFactory.getInstance().setFindByGroupId(channelId),
                () -> listener.allowSearchByGroupIdSuccess(allow), () -> listener.allowSearchByGroupIdFail());
    }

    public void hidePersonalInfo(String channelId, boolean hide) {
        request(GroupApiFactory.getInstance().hidePersonalInfo(channelId, hide),
                () -> listener.hidePersonalInfoSuccess(hide), () -> listener.hidePersonalInfoFail());
    }

    /**
     * @param destructType 10: 24 小时，11: 7 天，12: 3 天；关闭时为 -1
     */
    public void setAutomaticClearance(String channelId, boolean open, int destructType) {
        Observable<ChannelBean> request = SessionApiFactory.getInstance().destructSwitch(channelId, open);
        if (open) {
            request = request.flatMap(channel -> SessionApiFactory.getInstance().editDestructTime(channelId, destructType));
        }
        request = request.doOnNext(channel -> LocalRepository.getInstance().saveChannel(ObjUtil.convert(channel)));
        request(request, () -> listener.setAutomaticClearanceSuccess(open, destructType),
                () -> listener.setAutomaticClearanceFail());
    }

    public void disbandGroup(String channelId) {
        request(GroupApiFactory.getInstance().disbandGroup(channelId),
                () -> listener.disbandGroupSuccess(), () -> listener.disbandGroupFail());
    }

    private <T> void request(Observable<T> request, Runnable onSuccess, Runnable onFail) {
        KProgressHUD progressHUD = ProgressHUD.show(view);
        request.compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<T>() {
                    @Override
                    protected void onSuccess(T data) {
                        progressHUD.dismiss();
                        if (view != null) {
                            onSuccess.run();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                        if (view != null) {
                            onFail.run();
                        }
                    }
                });
    }

    public interface Listener extends LoadCallBack<Object> {

        void setInviteConfirmSuccess();

        void setInviteConfirmFail();

        void allowSearchByGroupIdSuccess(boolean isChecked);

        void allowSearchByGroupIdFail();

        void disbandGroupSuccess();

        void disbandGroupFail();

        void setAutomaticClearanceSuccess(boolean isChecked, int destructType);

        void setAutomaticClearanceFail();

        void hidePersonalInfoSuccess(boolean isChecked);

        void hidePersonalInfoFail();
    }
}
