/*
 * Loads and deletes a session's voice messages and reports the results to the view. queryVoice
 * takes the grouped messages from the file-history repository, sets each item's duration from its
 * audio file (preferring a cached local copy over a remote URL), and passes the map to
 * onQueryVoice. delete deletes on the server only when there are server ids, then removes the
 * local database rows and signals onDeleteSuccess. Both success and failure callbacks check that
 * the view is still set and hide the loading indicator.
 */
package com.lorritra.global.ui.activity.collect.voice;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.lorritra.framework.rx.OnSubscribe;
import com.lorritra.framework.rx.subscriber.OnTwiceSubscriber;
import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.global.model.api.message.MessageApiFactory;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.repository.FileHistoryRepository;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.imui.messages.MediaPlayManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VoicePresenter extends VoiceContract.Presenter {

    public VoicePresenter(VoiceContract.View view) {
        super(view);
    }

    @Override
    public void queryVoice(String sessionId) {
        // The map step changes the VoiceViewModel objects in place and passes the same map on.
        FileHistoryRepository.getInstance().queryVoiceMessages(sessionId).map(voiceMap -> {
            for (Map.Entry<String, List<VoiceViewModel>> entry : voiceMap.entrySet()) {
                List<VoiceViewModel> list = entry.getValue();
                for (VoiceViewModel model : list) {
                    String uri = model.getMyMessage().getMediaFilePath();
                    // Items with an empty path keep the default duration of 0.
                    if (!TextUtils.isEmpty(uri)) {
                        // Prefer the downloaded sound file when it is already cached locally
                        if (uri.startsWith("http")) {
                            // The cached copy is looked up in a subfolder named after the session
                            // id under the sound download folder, with the file name that
                            // getS3uuid returns for the URL.
                            File cacheFile = new File(FilePathUtil.getDownloadSoundFolder() + "/" + sessionId + "/" + GetFileUrlUtil.getS3uuid(uri));
                            // A zero-length file counts as not cached, and the URL is kept.
                            if (cacheFile.exists() && cacheFile.length() > 0) {
                                uri = cacheFile.getAbsolutePath();
                            }
                        }
                        // Integer division drops the remainder and one is added, so a returned
                        // time of 2500 gives 3 and exactly 3000 gives 4. Any value below 1000
                        // gives 1.
                        long length = MediaPlayManager.getAudioFileVoiceTime(uri) / 1000 + 1;
                        model.setDuration(length);
                    }
                }
            }
            return voiceMap;
        }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(new ResponseSubscriber<Map<String, List<VoiceViewModel>>>() {
            @Override
            protected void onSuccess(Map<String, List<VoiceViewModel>> map) {
                if (view != null) {
                    view.hideLoading();
                    view.onQueryVoice(map);
                }
            }

            @Override
            protected void onFail(String message) {
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }

    @Override
    public void delete(String sessionId, List<MyMessage> messageList) {
        view.showLoading();
        Observable.create(new OnSubscribe<Pair<List<String>, List<String>>>() {
            @Override
            protected Pair<List<String>, List<String>> get() {
                // Only messages with a non-empty id go into ids, but every message's local id goes
                // into localIds. For example, two messages where only one has id "a" give ids [a]
                // and two local ids.
                List<String> ids = new ArrayList<>(), localIds = new ArrayList<>();
                for (MyMessage message : messageList) {
                    String id = message.getId();
                    if (!TextUtils.isEmpty(id)) {
                        ids.add(id);
                    }
                    localIds.add(message.getLocalId());
                }
                return new Pair<>(ids, localIds);
            }
        }).flatMap(new Function<Pair<List<String>, List<String>>, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Pair<List<String>, List<String>> pair) {
                // With no server ids there is nothing to delete remotely, so the local rows are
                // removed at once and true is emitted.
                if (pair.first.isEmpty()) {
                    LocalRepository.getInstance().deleteMessageDBList(pair.second);
                    return RxSchedulerUtils.createData(true);
                } else {
                    return MessageApiFactory.getInstance().deleteMessage(sessionId, pair.first, 1)
                            .map(data -> {
                                // Local rows are removed only after the server call emits. If that
                                // call fails, the database keeps every message in the list,
                                // including those without a server id.
                                LocalRepository.getInstance().deleteMessageDBList(pair.second);
                                return true;
                            });
                }
            }
        }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(new OnTwiceSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean value) {
                if (view != null) {
                    view.hideLoading();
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
