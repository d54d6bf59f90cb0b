/*
 * Runs keyword searches over locally stored chat messages and turns the matches into result
 * objects for the search screens. Each public query wraps its work in an OnSubscribe whose get()
 * builds the list, and getObservable turns that into an Observable, so nothing is read until
 * something subscribes. Message rows come from LocalRepository and are converted to MyMessage with
 * ObjUtil.convert. Each match is then paired with the BCConversation that SessionRepository holds
 * for its channel.
 */
package com.lorritra.global.model.repository;

import android.text.TextUtils;

import com.lorritra.framework.rx.OnSubscribe;
import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.timing.TimingRecorder;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.ui.adapter.search.bean.content.ChatsSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.SingleChatSearchResult;
import com.lorritra.global.ui.fragment.chat.search.CollectSearchResult;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatHistoryRepository {

    /**
     * Single shared instance; the private constructor leaves getInstance as the only way to reach
     * it.
     */
    private static final ChatHistoryRepository instance = new ChatHistoryRepository();

    private ChatHistoryRepository() {
    }

    public static ChatHistoryRepository getInstance() {
        return instance;
    }

    /**
     * Searches all channels and returns one ChatsSearchResult per channel, and only for channels
     * that have a known session and a target user who is not on the block list. An empty or null
     * keyword gives an empty list without touching storage.
     */
    public Observable<List<ChatsSearchResult>> queryTextMessage(String keyword) {
        return getObservable(new OnSubscribe<List<ChatsSearchResult>>() {
            @Override
            protected List<ChatsSearchResult> get() {
                List<ChatsSearchResult> result = new ArrayList<>();
                if (TextUtils.isEmpty(keyword)) {
                    return result;
                } else {
                    TimingRecorder.addRecord("queryChat", "query chat");
                    List<MyMessageDB> msgList = LocalRepository.getInstance().queryMessageByKey(keyword);
                    TimingRecorder.addRecord("queryChat", "query chat success");
                    Map<String, Integer> countMap = new HashMap<>();
                    Map<String, MyMessageDB> dataMap = new HashMap<>();
                    for (MyMessageDB model : msgList) {
                        // Rows that carry mention info are kept only if their converted display
                        // text contains the keyword, ignoring case. Rows without mention info are
                        // kept as queryMessageByKey returned them.
                        if (model.getAitInfo() != null && !StringUtils.containsIgnoreCase(ObjUtil.convert(model).getDisplayText(), keyword)) {
                            continue;
                        }
                        // Rows with an empty channel id are dropped. For each channel the count
                        // grows by one per row and dataMap keeps the last row seen, so rows A, B,
                        // C in one channel give a count of 3 with C as the stored message.
                        String channelId = model.getChannelId();
                        if (!TextUtils.isEmpty(channelId)) {
                            Integer count = countMap.get(channelId);
                            countMap.put(channelId, count == null ? 1 : count + 1);
                            dataMap.put(channelId, model);
                        }
                    }
                    TimingRecorder.addRecord("queryChat", "filter chat");

                    // Results follow HashMap iteration order, not the order of msgList, so their
                    // order is not defined here.
                    for (Map.Entry<String, Integer> e : countMap.entrySet()) {
                        String channelId = e.getKey();
                        Integer messageCount = e.getValue();
                        BCConversation session = SessionRepository.getInstance().querySessionById(channelId);
                        // Channels with no stored session, or whose target user has a block-list
                        // entry, are left out even though they had hits.
                        if (null != session && null == LocalRepository.getInstance().getOneBlackList(session.getTargetUserId())) {
                            MyMessage msg = ObjUtil.convert(dataMap.get(channelId));
                            // A single hit shows that message's own text. Otherwise the subtitle
                            // is the count followed by the related_rec string, so 4 hits give "4"
                            // joined to that text.
                            String subTitle = messageCount == 1 ? msg.getDisplayText() : messageCount + AppUtils.getApplication().getString(R.string.related_rec);
                            result.add(new ChatsSearchResult(keyword, session, subTitle, messageCount, msg));
                        }
                    }
                    TimingRecorder.logTime("queryChat", "query chat end");
                }
                return result;
            }
        });
    }

    /**
     * Searches one channel only; an empty keyword or channel id gives an empty list.
     */
    public Observable<List<SingleChatSearchResult>> queryTextMessage(String channelId, String keyword) {
        return getObservable(new OnSubscribe<List<SingleChatSearchResult>>() {
            @Override
            protected List<SingleChatSearchResult> get() {
                List<SingleChatSearchResult> result = new ArrayList<>();
                if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(channelId)) {
                    return result;
                } else {
                    BCConversation session = SessionRepository.getInstance().querySessionById(channelId);
                    List<MyMessageDB> msgList = LocalRepository.getInstance().queryMessageByKey(channelId, keyword);
                    for (MyMessageDB model : msgList) {
                        MyMessage convert = ObjUtil.convert(model);
                        // The session is looked up once before the loop; if it is null, no message
                        // can be added, so the list stays empty even when messages match.
                        if (StringUtils.containsIgnoreCase(convert.getDisplayText(), keyword) && null != session) {
                            result.add(new SingleChatSearchResult(keyword, session, convert));
                        }
                    }
                }
                return result;
            }
        });
    }

    /**
     * Unlike the other queries there is no empty-input check: CollectSearchResult.initMatch alone
     * decides which converted messages are kept. The session, which may be null, is attached to
     * each kept result.
     */
    public Observable<List<CollectSearchResult>> queryAllMessage(String channelId, String keyword) {
        return getObservable(new OnSubscribe<List<CollectSearchResult>>() {
            @Override
            protected List<CollectSearchResult> get() {
                List<CollectSearchResult> result = new ArrayList<>();
                BCConversation session = SessionRepository.getInstance().querySessionById(channelId);
                List<MyMessageDB> msgList = LocalRepository.getInstance().queryAllMessageByKey(channelId, keyword);
                for (MyMessageDB model : msgList) {
                    MyMessage convert = ObjUtil.convert(model);
                    CollectSearchResult searchResult = new CollectSearchResult();
                    if (searchResult.initMatch(keyword, convert)) {
                        searchResult.bcConversation = session;
                        result.add(searchResult);
                    }
                }
                return result;
            }
        });
    }

    /**
     * Wraps the OnSubscribe in Observable.create and sets subscribeOn to RxSchedulers.io(), so
     * get() runs on that scheduler each time the Observable is subscribed.
     */
    private <T> Observable<T> getObservable(OnSubscribe<T> onSubscribe) {
        return Observable.create(onSubscribe)
                .subscribeOn(RxSchedulers.io());
    }
}
