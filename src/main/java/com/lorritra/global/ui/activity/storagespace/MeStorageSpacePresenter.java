/*
 * Computes cache sizes for the storage screen. The chat list is read inside an Observable and
 * turned into one ConversationSize per conversation that has a channel id and some cached data.
 * Back on the main thread, these are summed into a total that is sent to the view before the list
 * itself. The view always receives showLoading first. On success it then gets onTotalSize,
 * hideLoading and onChatsSize; on failure it gets hideLoading and onLoadFail.
 */
package com.lorritra.global.ui.activity.storagespace;

import android.text.TextUtils;

import com.lorritra.framework.rx.OnSubscribe;
import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.adapter.me.bean.ConversationSize;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class MeStorageSpacePresenter extends MeStorageSpaceContract.Presenter {

    public MeStorageSpacePresenter(MeStorageSpaceContract.View view) {
        super(view);
    }

    @Override
    public void computeCacheSize() {
        // Called before anything is subscribed, so the loading panel shows even if the work fails
        // at once.
        view.showLoading();
        Observable.create(new OnSubscribe<List<BCConversationDB>>() {

            @Override
            protected List<BCConversationDB> get() {
                return LocalRepository.getInstance().getChatList();
            }
        }).flatMap(new Function<List<BCConversationDB>, ObservableSource<List<ConversationSize>>>() {
            @Override
            public ObservableSource<List<ConversationSize>> apply(List<BCConversationDB> rsp) throws Exception {
                List<ConversationSize> conversationSizes = new ArrayList<>();
                for (BCConversationDB bcConversationDB : rsp) {
                    // Conversations without a channel id are skipped entirely and add nothing to
                    // the total.
                    if (TextUtils.isEmpty(bcConversationDB.getChannelId())) {
                        continue;
                    }
                    ConversationSize conversationSize = new ConversationSize(false);
                    conversationSize.init(ObjUtil.convert(bcConversationDB));
                    // Conversations with no cached data are left out, so the view's list and the
                    // header check in onChatsSize only see non-empty entries.
                    if (!conversationSize.isEmpty()) {
                        conversationSizes.add(conversationSize);
                    }
                }
                return Observable.just(conversationSizes);
            }
        }).observeOn(RxSchedulers.mainThread())
                .doOnNext(new Consumer<List<ConversationSize>>() {
                    @Override
                    public void accept(List<ConversationSize> o) throws Exception {
                        // doOnNext runs before the subscriber's onSuccess, so onTotalSize reaches
                        // the view before hideLoading and onChatsSize. Example: two chats with
                        // picture sizes 3 MB and 5 MB give a total picture size of 8 MB; the other
                        // three fields are summed the same way.
                        ConversationSize conversationSize = new ConversationSize(true);
                        for (ConversationSize item : o) {
                            conversationSize.pictureSize += item.pictureSize;
                            conversationSize.videoSize += item.videoSize;
                            conversationSize.fileSize += item.fileSize;
                            conversationSize.otherSize += item.otherSize;
                        }
                        // The view may already be gone when the result arrives, so every callback
                        // checks for null first.
                        if (null != view) {
                            view.onTotalSize(conversationSize);
                        }
                    }
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<List<ConversationSize>>() {
                    @Override
                    protected void onSuccess(List<ConversationSize> rsp) {
                        if (null != view) {
                            view.hideLoading();
                            view.onChatsSize(rsp);
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        // If the failure happens before doOnNext runs, onTotalSize is never called
                        // and the view keeps its previous total.
                        if (null != view) {
                            view.hideLoading();
                            view.onLoadFail(error);
                        }
                    }
                });
    }
}
