/*
 * Runs MediaFragment's data work off the screen thread and reports back through the view.
 * queryMedia loads grouped images and videos from FileHistoryRepository. delete removes messages
 * on the server when they have server ids, then from the local database. jumpMsg looks up a
 * message and its conversation so the view can open the chat. Every callback checks view for null
 * and hides the loading dialog that the call showed.
 */
package com.lorritra.global.ui.activity.collect.media;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.lorritra.framework.rx.OnSubscribe;
import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.framework.rx.subscriber.OnNextSubscriber;
import com.lorritra.framework.rx.subscriber.OnTwiceSubscriber;
import com.lorritra.global.model.api.message.MessageApiFactory;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.repository.FileHistoryRepository;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.model.repository.MessageRepository;
import com.lorritra.global.model.repository.SessionRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.adapter.search.bean.ImageryContent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MediaPresenter extends MediaContract.Presenter {

    public MediaPresenter(MediaContract.View view) {
        super(view);
    }

    @Override
    public void queryMedia(String sessionId) {
        // Loading is shown before the async call, and both onSuccess and onFail hide it.
        view.showLoading();
        FileHistoryRepository.getInstance().queryImgAndVideoMessages(sessionId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map<String, List<ImageryContent>>>() {
                    @Override
                    protected void onSuccess(Map<String, List<ImageryContent>> data) {
                        if (view != null) {
                            view.hideLoading();
                            view.onQueryMedia(data);
                        }
                    }

                    @Override
                    protected void onFail(String err) {
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void delete(final String sessionId, final List<MyMessage> delete) {
        view.showLoading();
        // The id lists are built when the observable is subscribed, after the schedulers from
        // toSimpleSingle are applied.
        Observable.create(new OnSubscribe<Pair<List<String>, List<String>>>() {
            @Override
            protected Pair<List<String>, List<String>> get() {
                List<String> apiIds = new ArrayList<>();
                List<String> msgLocalIdList = new ArrayList<>();
                for (MyMessage myMessage : delete) {
                    String id = myMessage.getId();
                    // Only non-empty server ids go to the API, while a local id is collected for
                    // every message.
                    if (!TextUtils.isEmpty(id)) apiIds.add(id);
                    msgLocalIdList.add(myMessage.getLocalId());
                }
                return new Pair<>(apiIds, msgLocalIdList);
            }
        }).flatMap(pair -> {
            // Messages never synced to the server are only removed locally
            if (pair.first.isEmpty()) {
                // Skips the network call and reports success right away.
                LocalRepository.getInstance().deleteMessageDBList(pair.second);
                return RxSchedulerUtils.createData(true);
            }
            // For example, if one message has id "a" and another has none, the API receives ["a"]
            // and, after it succeeds, both local ids are deleted.
            return MessageApiFactory.getInstance().deleteMessage(sessionId, pair.first
                    , 1)
                    .map(result -> {
                        // Local rows are removed only after the API emits, so a failed request
                        // leaves the database untouched.
                        LocalRepository.getInstance().deleteMessageDBList(pair.second);
                        return true;
                    });
        }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new OnTwiceSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean bool) {
                        if (view != null) {
                            view.hideLoading();
                            view.onDeleteSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only hides loading; onDeleteSuccess is not called, so the grid
                        // is not reloaded.
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void jumpMsg(String msgLocalId) {
        // Empty ids return at once, without showing loading or touching the repository.
        if (TextUtils.isEmpty(msgLocalId)) return;
        Observable.create(new OnSubscribe<MyMessage>() {
            @Override
            protected MyMessage get() {
                return MessageRepository.getInstance().queryMessageByMsgId(msgLocalId);
            }
        })
                .filter(myMessage -> myMessage != null)
                .compose(RxSchedulers.io_main())
                .subscribe(new OnNextSubscriber<MyMessage>() {

                    @Override
                    public void onNext(MyMessage myMessage) {
                        if (view != null) {
                            // The view receives the stored message's own msgLocalId, paired with
                            // the conversation found by its channel id.
                            String realMsgLocalId = myMessage.getMsgLocalId();
                            BCConversation bcConversation = SessionRepository.getInstance()
                                    .querySessionById(myMessage.getChannelId());
                            view.onJumpMsg(bcConversation, realMsgLocalId);
                        }
                    }
                });
    }

}
