package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.contact.ContactApiFactory;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.api.session.SessionApiFactory;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.MuteBean;
import com.lorritra.global.model.bean.ScanUserInfo;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.model.repository.UserRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.NewFriendInfoActivity;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * 用户资料页：好友状态、加好友、免打扰、密聊、阅后即焚设置
 */
@SuppressLint("CheckResult")
public class NewFriendInfoPresenter extends BasePresenter<NewFriendInfoActivity> {

    public NewFriendInfoPresenter(NewFriendInfoActivity view) {
        this.view = view;
    }

    /**
     * 对方是否在我的黑名单里
     */
    public void getBlackList(MUserInfo user) {
        if (user == null) {
            return;
        }
        addDisposable(Single.fromCallable(() -> LocalRepository.getInstance().getOneBlackList(user.getId()) != null)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(isBlack -> {
                    if (view != null) {
                        view.checkUserIsAddList(isBlack);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * 从服务器取最新的用户信息（好友状态等）并更新本地
     */
    public void checkUserChange(String userId, KProgressHUD progressHUD) {
        UserApiFactory.getInstance().checkUserChange(userId)
                .doOnNext(user -> UserRepository.getInstance().saveOrUpdate(ObjUtil.convert(user)))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MUserInfo>() {
                    @Override
                    protected void onSuccess(MUserInfo user) {
                        dismiss(progressHUD);
                        if (view != null) {
                            view.onRequestLoad(MUserInfo.isSameUser(WeTalkCacheUtil.readUserInfo(), user), user);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        dismiss(progressHUD);
                        if (view != null) {
                            view.onLoadFail(message);
                        }
                    }
                });
    }

    public void getUserInfoFormQrId(String qrId) {
        UserApiFactory.getInstance().getUserInfoFormQrId(qrId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ScanUserInfo>() {
                    @Override
                    protected void onSuccess(ScanUserInfo info) {
                        if (view != null) {
                            view.onScanCodeRequestLoad(info);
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

    /**
     * 刷新该用户在群里的成员信息（群昵称）
     */
    public void refreshParticipant(String channelId, String userId) {
        GroupApiFactory.getInstance().queryParticipant(channelId, WeTalkCacheUtil.readPersonID(), userId)
                .doOnNext(participant -> LocalRepository.getInstance().saveOneGroupUser(ObjUtil.convert(participant)))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ParticipantChannel>() {
                    @Override
                    protected void onSuccess(ParticipantChannel participant) {
                        if (view != null) {
                            view.onRefreshParticipant(participant);
                        }
                    }
                });
    }

    /**
     * @param type 1 加好友，2 仅建立会话（非好友发消息）
     */
    public void addFriend(MUserInfo user, int type, String addedFrom) {
        KProgressHUD progressHUD = ProgressHUD.show(view);
        ContactApiFactory.getInstance().addFriend(addedFrom, user.getId(), type, null)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ContentBean>() {
                    @Override
                    protected void onSuccess(ContentBean bean) {
                        progressHUD.dismiss();
                        if (view != null) {
                            view.addFriendSuccess(bean, type);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                    }
                });
    }

    public void setMute(String channelId, boolean mute, BCConversation conversation) {
        SessionApiFactory.getInstance().setMute(channelId, mute)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MuteBean>() {
                    @Override
                    protected void onSuccess(MuteBean data) {
                        if (view != null) {
                            view.setMuteSuccess(conversation);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        if (view != null) {
                            view.setMuteFail();
                        }
                    }
                });
    }

    /**
     * 创建密聊：本地已有就直接进入
     */
    public void createPrivateChat(MUserInfo user) {
        BCConversationDB local = LocalRepository.getInstance().getPrivateBCConversationDBByTargetUserId(user.getId());
        if (local != null && local.getChannel() != null) {
            view.onCreatePrivateChat(ObjUtil.convert(local.getChannel()), user);
            return;
        }
        KProgressHUD progressHUD = ProgressHUD.show(view);
        SessionApiFactory.getInstance().createPrivateChat(user.getId())
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ChannelBean>() {
                    @Override
                    protected void onSuccess(ChannelBean channelBean) {
                        progressHUD.dismiss();
                        if (view != null) {
                            view.onCreatePrivateChat(channelBean, user);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                    }
                });
    }

    public void editDestructTime(String channelId, int type) {
        subscribeChannel(SessionApiFactory.getInstance().editDestructTime(channelId, type));
    }

    public void destructSwitch(String channelId, boolean open) {
        subscribeChannel(SessionApiFactory.getInstance().destructSwitch(channelId, open));
    }

    /**
     * @param needClick true 点击查看后销毁，false 到时自动销毁
     */
    public void needClickSwitch(String channelId, boolean needClick) {
        subscribeChannel(SessionApiFactory.getInstance().needClickSwitch(channelId, needClick));
    }

    private void subscribeChannel(Observable<ChannelBean> request) {
        request.doOnNext(channel -> LocalRepository.getInstance().saveChannel(ObjUtil.convert(channel)))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ChannelBean>() {
                    @Override
                    protected void onSuccess(ChannelBean channel) {
                        if (view != null) {
                            view.onChannelChanged(channel);
                        }
                    }
                });
    }

    private void dismiss(KProgressHUD progressHUD) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
    }
}
