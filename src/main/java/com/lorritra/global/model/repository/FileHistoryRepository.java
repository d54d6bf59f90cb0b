/*
 * Builds background queries over locally stored messages: a file search, and a channel's media,
 * file, voice and location history. Each public method wraps its query in an OnSubscribe whose
 * get() does the work. getObservable turns that into an Observable subscribed on
 * RxSchedulers.io(), so nothing runs until a subscriber arrives and the database work stays off
 * the caller's thread. The history queries convert each MyMessageDB with ObjUtil.convert and group
 * the results by creation month in a LinkedHashMap. The one shared instance holds a single
 * SimpleDateFormat, guarded by a lock in formatMonth.
 */
package com.lorritra.global.model.repository;

import com.lorritra.framework.rx.OnSubscribe;
import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.ui.activity.collect.location.LocationViewModel;
import com.lorritra.global.ui.activity.collect.voice.VoiceViewModel;
import com.lorritra.global.ui.adapter.search.bean.ChannelFileContent;
import com.lorritra.global.ui.adapter.search.bean.ImageryContent;
import com.lorritra.global.ui.adapter.search.bean.content.FileSearchResult;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FileHistoryRepository {

    /**
     * Created when the class loads; the private constructor leaves getInstance as the only way to
     * obtain it.
     */
    private static final FileHistoryRepository instance = new FileHistoryRepository();
    /**
     * The yyyy-MM pattern gives keys of a four-digit year and two-digit month joined by a hyphen,
     * and Locale.US keeps those digits ASCII whatever the device language.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.US);

    private FileHistoryRepository() {
    }

    public static FileHistoryRepository getInstance() {
        return instance;
    }

    /**
     * Returns an empty list for null or blank text without touching the database. Otherwise a
     * stored file message is kept only if FileSearchResult.initMatch accepts it against text and
     * its conversation's target user is not on the blacklist.
     */
    public Observable<List<FileSearchResult>> createSearchObservable(String text) {
        OnSubscribe<List<FileSearchResult>> subscribe = new OnSubscribe<List<FileSearchResult>>() {
            @Override
            protected List<FileSearchResult> get() {
                List<FileSearchResult> result = new ArrayList<>();
                if (text == null || text.trim().isEmpty()) {
                    return result;
                }
                List<MyMessageDB> messageList = LocalRepository.getInstance().searchFileMessages(text);
                for (MyMessageDB db : messageList) {
                    MyMessage message = ObjUtil.convert(db);
                    FileSearchResult searchResult = new FileSearchResult();
                    if (searchResult.initMatch(text, message)) {
                        // A message whose session lookup returns null is kept, because the
                        // blacklist check needs that session's target user id.
                        BCConversation session = SessionRepository.getInstance().querySessionById(message.getChannelId());
                        // skip results from conversations with blacklisted users
                        if (session != null && LocalRepository.getInstance().getOneBlackList(session.getTargetUserId()) != null) {
                            continue;
                        }
                        result.add(searchResult);
                    }
                }
                return result;
            }
        };
        return getObservable(subscribe);
    }

    /**
     * Groups a channel's image and video messages by month. The LinkedHashMap keeps months in the
     * order they first appear in LocalRepository's results, which sets the section order. For
     * example, three messages where the first two share a month yield two keys, the first holding
     * two items.
     */
    public Observable<Map<String, List<ImageryContent>>> queryImgAndVideoMessages(String channelId) {
        OnSubscribe<Map<String, List<ImageryContent>>> subscribe = new OnSubscribe<Map<String, List<ImageryContent>>>() {
            @Override
            protected Map<String, List<ImageryContent>> get() {
                Map<String, List<ImageryContent>> result = new LinkedHashMap<>();
                if (channelId == null || channelId.trim().isEmpty()) {
                    return result;
                }
                List<MyMessageDB> messageList = LocalRepository.getInstance().searchGroupImageAndVideo(channelId);
                if (messageList != null && !messageList.isEmpty()) {
                    for (MyMessageDB db : messageList) {
                        MyMessage message = ObjUtil.convert(db);
                        String month = formatMonth(message.getCreatedAt());
                        // Looks up the month bucket and creates it if absent; a null or empty
                        // messageList leaves the map empty.
                        List<ImageryContent> list = result.get(month);
                        if (list == null) {
                            list = new ArrayList<>();
                            result.put(month, list);
                        }
                        list.add(new ImageryContent(message));
                    }
                }
                return result;
            }
        };
        return getObservable(subscribe);
    }

    /**
     * Same month grouping as queryImgAndVideoMessages, wrapping each file message in
     * ChannelFileContent.
     */
    public Observable<Map<String, List<ChannelFileContent>>> queryFileMessages(String channelId) {
        OnSubscribe<Map<String, List<ChannelFileContent>>> subscribe = new OnSubscribe<Map<String, List<ChannelFileContent>>>() {
            @Override
            protected Map<String, List<ChannelFileContent>> get() {
                Map<String, List<ChannelFileContent>> result = new LinkedHashMap<>();
                if (channelId == null || channelId.trim().isEmpty()) {
                    return result;
                }
                List<MyMessageDB> messageList = LocalRepository.getInstance().searchChannelFileMessages(channelId);
                if (messageList != null && !messageList.isEmpty()) {
                    for (MyMessageDB db : messageList) {
                        MyMessage message = ObjUtil.convert(db);
                        String month = formatMonth(message.getCreatedAt());
                        List<ChannelFileContent> list = result.get(month);
                        if (list == null) {
                            list = new ArrayList<>();
                            result.put(month, list);
                        }
                        list.add(new ChannelFileContent(message));
                    }
                }
                return result;
            }
        };
        return getObservable(subscribe);
    }

    /**
     * Same month grouping as queryImgAndVideoMessages, wrapping each voice message in
     * VoiceViewModel.
     */
    public Observable<Map<String, List<VoiceViewModel>>> queryVoiceMessages(String channelId) {
        OnSubscribe<Map<String, List<VoiceViewModel>>> subscribe = new OnSubscribe<Map<String, List<VoiceViewModel>>>() {
            @Override
            protected Map<String, List<VoiceViewModel>> get() {
                Map<String, List<VoiceViewModel>> result = new LinkedHashMap<>();
                if (channelId == null || channelId.trim().isEmpty()) {
                    return result;
                }
                List<MyMessageDB> messageList = LocalRepository.getInstance().queryVoiceMessages(channelId);
                if (messageList != null && !messageList.isEmpty()) {
                    for (MyMessageDB db : messageList) {
                        MyMessage message = ObjUtil.convert(db);
                        String month = formatMonth(message.getCreatedAt());
                        List<VoiceViewModel> list = result.get(month);
                        if (list == null) {
                            list = new ArrayList<>();
                            result.put(month, list);
                        }
                        list.add(new VoiceViewModel(message));
                    }
                }
                return result;
            }
        };
        return getObservable(subscribe);
    }

    /**
     * Same month grouping as queryImgAndVideoMessages, wrapping each location message in
     * LocationViewModel.
     */
    public Observable<Map<String, List<LocationViewModel>>> queryLocationMessages(String channelId) {
        OnSubscribe<Map<String, List<LocationViewModel>>> subscribe = new OnSubscribe<Map<String, List<LocationViewModel>>>() {
            @Override
            protected Map<String, List<LocationViewModel>> get() {
                Map<String, List<LocationViewModel>> result = new LinkedHashMap<>();
                if (channelId == null || channelId.trim().isEmpty()) {
                    return result;
                }
                List<MyMessageDB> messageList = LocalRepository.getInstance().queryLocationMessages(channelId);
                if (messageList != null && !messageList.isEmpty()) {
                    for (MyMessageDB db : messageList) {
                        MyMessage message = ObjUtil.convert(db);
                        String month = formatMonth(message.getCreatedAt());
                        List<LocationViewModel> list = result.get(month);
                        if (list == null) {
                            list = new ArrayList<>();
                            result.put(month, list);
                        }
                        list.add(new LocationViewModel(message));
                    }
                }
                return result;
            }
        };
        return getObservable(subscribe);
    }

    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, and this shared instance can be
     * reached from several io threads at once, so the lock serializes them.
     * DateFormat.format(Object) accepts a Date or a Number of epoch milliseconds and throws
     * IllegalArgumentException for other types.
     */
    private String formatMonth(Object createdAt) {
        synchronized (simpleDateFormat) {
            return simpleDateFormat.format(createdAt);
        }
    }

    /**
     * Observable.create calls the OnSubscribe on each subscription, so every subscriber triggers a
     * fresh query, and subscribeOn moves that call onto the io scheduler.
     */
    private <T> Observable<T> getObservable(OnSubscribe<T> subscribe) {
        return Observable.create(subscribe).subscribeOn(RxSchedulers.io());
    }
}
