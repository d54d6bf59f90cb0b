/*
 * Runs the file-history screen's background work and reports back through FileContract.View.
 * queryFile loads file messages grouped by key from the file-history repository. delete removes
 * messages on the server and then in the local database. Every call shows the loading indicator
 * first and hides it in both callbacks, which first check that view is still set.
 */
package com.lorritra.global.ui.activity.collect.file;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.lorritra.framework.rx.OnSubscribe;
import com.lorritra.framework.rx.subscriber.OnTwiceSubscriber;
import com.lorritra.global.model.api.message.MessageApiFactory;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.repository.FileHistoryRepository;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.adapter.search.bean.ChannelFileContent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilePresenter extends FileContract.Presenter {

    public FilePresenter(FileContract.View view) {
        super(view);
    }

    @Override
    public void queryFile(String channelId) {
        view.showLoading();
        FileHistoryRepository.getInstance().queryFileMessages(channelId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map<String, List<ChannelFileContent>>>() {
                    @Override
                    protected void onSuccess(Map<String, List<ChannelFileContent>> listMap) {
                        if (view != null) {
                            view.hideLoading();
                            // The grouped map goes to the view exactly as returned, so its
                            // iteration order becomes the order of groups on screen.
                            view.onQueryFile(listMap);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        if (view != null) {
                            // On failure only the indicator is hidden; the list keeps whatever it
                            // showed before.
                            view.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void delete(String sessionId, List<MyMessage> myMessages) {
        view.showLoading();
        Observable.create(new OnSubscribe<Pair<List<String>, List<String>>>() {
            @Override
            protected Pair<List<String>, List<String>> get() {
                // Splits the messages into two lists: server ids only where the id is non-empty,
                // and local ids for every message. Example: m1 (id x, local L1) and m2 (empty id,
                // local L2) give ids [x] and localIds [L1, L2].
                List<String> ids = new ArrayList<>();
                List<String> localIds = new ArrayList<>();
                for (MyMessage myMessage : myMessages) {
                    String id = myMessage.getId();
                    if (!TextUtils.isEmpty(id)) {
                        ids.add(id);
                    }
                    localIds.add(myMessage.getLocalId());
                }
                return new Pair<>(ids, localIds);
            }
        }).flatMap(pair -> {
            // Messages without a server id only exist locally
            if (pair.first.isEmpty()) {
                // With no server ids there is nothing to send, so only the local rows are removed
                // and true is emitted directly.
                LocalRepository.getInstance().deleteMessageDBList(pair.second);
                return RxSchedulerUtils.createData(true);
            }
            // Local rows for every message are removed only after the server call emits, including
            // rows for messages without a server id. If the call fails, the error skips the map,
            // and the local database is left unchanged.
            return MessageApiFactory.getInstance().deleteMessage(sessionId, pair.first, 1)
                    .map(httpCodeResult -> {
                        LocalRepository.getInstance().deleteMessageDBList(pair.second);
                        return true;
                    });
        }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new OnTwiceSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (view != null) {
                            view.hideLoading();
                            // Success tells the view, which reloads the list.
                            view.onDeleteSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                        }

                    }
                });
    }
}
