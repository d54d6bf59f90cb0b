package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.AllUnReadNumChangedEvent;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.api.session.SessionApiFactory;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.ArchivedListActivity;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

/**
 * 归档会话列表
 */
@SuppressLint("CheckResult")
public class ArchviedListPresenter extends BasePresenter<ArchivedListActivity> {

    public ArchviedListPresenter(ArchivedListActivity view) {
        this.view = view;
    }

    public void getArchivedItems() {
        addDisposable(Single.fromCallable(() -> {
            List<BCConversation> list = LocalRepository.getInstance().getChatArchExcludeBL();
            for (BCConversation conversation : list) {
                ChatManger.getInstance().refreshOneNewMsgDBByChannelId(conversation.getChannelId());
                ChatManger.getInstance().refreshUnReadByChannelId(conversation.getChannelId());
            }
            return list;
        }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(list -> {
                    if (view != null) {
                        view.onLoad(list);
                    }
                }, Throwable::printStackTrace));
    }

    public void setSticky(String channelId, boolean isSticky, BCConversation conversation) {
        KProgressHUD progressHUD = ProgressHUD.show(view);
        SessionApiFactory.getInstance().setSticky(channelId, isSticky)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        progressHUD.dismiss();
                        if (view != null) {
                            view.setStickySuccess(conversation);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                        if (view != null) {
                            view.setStickyFail(message);
                        }
                    }
                });
    }

    /**
     * @param isArchived false 取消归档
     */
    public void archivedMessage(List<String> channelIds, boolean isArchived, List<BCConversation> conversations) {
        KProgressHUD progressHUD = ProgressHUD.show(view);
        SessionApiFactory.getInstance().archivedMessage(channelIds, isArchived)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        progressHUD.dismiss();
                        if (view != null) {
                            view.archivedSuccess(conversations);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                    }
                });
    }

    /**
     * @param bothWay 私聊时同时删除对方的会话
     */
    public void deleteConversation(String channelId, BCConversation conversation, boolean bothWay) {
        SessionApiFactory.getInstance().deleteConversation(channelId, bothWay)
                .doOnNext(data -> {
                    LocalRepository.getInstance().deleteAllMessageDBByChannelId(channelId);
                    LocalRepository.getInstance().deleteOnlineBean(channelId);
                    FileUtil.deleteChatFileByChannelId(channelId);
                    LocalRepository.getInstance().deleteChat(channelId);
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        if (view != null) {
                            view.deleteConversationSuccess(conversation);
                            RxBus.getInstance().post(new AllUnReadNumChangedEvent());
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        if (view != null) {
                            view.deleteConversationFail(message);
                        }
                    }
                });
    }
}
