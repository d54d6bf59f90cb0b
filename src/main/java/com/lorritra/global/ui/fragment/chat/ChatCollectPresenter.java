package com.lorritra.global.ui.fragment.chat;

import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.model.api.message.MessageApiFactory;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.fragment.chat.search.CollectSearchResult;
import com.lorritra.global.utils.ObjUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

/**
 * 收藏会话：收藏的消息就是收藏频道里的消息；搜索、删除、定位到原消息
 */
public class ChatCollectPresenter extends ChatCollectContract.Presenter {

    private final String mChannelId = SessionHelper.getCollectSessionId();

    public ChatCollectPresenter(ChatCollectFragment fragment) {
        super(fragment);
    }

    private ChatCollectContract.View collectView() {
        return (ChatCollectContract.View) view;
    }

    @Override
    public void queryCollects() {
        addDisposable(Single.fromCallable(() -> toMessages(LocalRepository.getInstance().getMessageDBList(mChannelId)))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(list -> {
                    if (view != null) {
                        collectView().onQueryCollectsSuccess(list);
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    public void queryChats(String key) {
        addDisposable(Single.fromCallable(() -> {
            List<CollectSearchResult> results = new ArrayList<>();
            for (MyMessage message : toMessages(LocalRepository.getInstance().queryAllMessageByKey(mChannelId, key))) {
                CollectSearchResult result = new CollectSearchResult();
                if (result.initMatch(key, message)) {
                    results.add(result);
                }
            }
            return results;
        }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(results -> {
            if (view != null) {
                collectView().onQueryChats(key, results);
            }
        }, Throwable::printStackTrace));
    }

    @Override
    public void deleteCollects(List<String> mids) {
        MessageApiFactory.getInstance().deleteMessage(mChannelId, mids, 1)
                .doOnNext(result -> {
                    for (String mid : mids) {
                        LocalRepository.getInstance().deleteOneMessageDBByMsgId(mid);
                    }
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object result) {
                        if (view != null) {
                            collectView().onDeleteCollectsSuccess(mids);
                        }
                    }
                });
    }

    @Override
    public void jumpMsg(String mid) {
        addDisposable(Single.fromCallable(() -> {
            MyMessageDB db = LocalRepository.getInstance().getOneMessageDBByMsgId(mid);
            return db == null ? new MyMessage() : ObjUtil.convert(db);
        }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(message -> {
            if (view != null && message.getChannelId() != null) {
                collectView().onJumpMsg(SessionHelper.getSession(message.getChannelId()), message);
            }
        }, Throwable::printStackTrace));
    }

    private static List<MyMessage> toMessages(List<MyMessageDB> dbs) {
        List<MyMessage> messages = new ArrayList<>();
        for (MyMessageDB db : dbs) {
            messages.add(ObjUtil.convert(db));
        }
        return messages;
    }
}
