package com.lorritra.global.model.repository;

import com.lorritra.framework.rx.OnSubscribe;
import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.ui.adapter.search.bean.content.LocationSearchResult;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置消息搜索：按地名、地址匹配
 */
public class LocationHistoryRepository {

    public Observable<List<LocationSearchResult>> createSearchObservable(String text) {
        return Observable.create(new OnSubscribe<List<LocationSearchResult>>() {
            @Override
            protected List<LocationSearchResult> get() {
                List<LocationSearchResult> result = new ArrayList<>();
                if (text == null || text.trim().isEmpty()) {
                    return result;
                }
                for (MyMessageDB db : LocalRepository.getInstance().searchLocationMessages(text)) {
                    MyMessage message = ObjUtil.convert(db);
                    BCConversation session = SessionRepository.getInstance().querySessionById(message.getChannelId());
                    // 过滤黑名单用户的会话
                    if (session != null && LocalRepository.getInstance().getOneBlackList(session.getTargetUserId()) != null) {
                        continue;
                    }
                    LocationSearchResult searchResult = new LocationSearchResult();
                    if (searchResult.initMatch(text, message)) {
                        searchResult.bcConversation = session;
                        result.add(searchResult);
                    }
                }
                return result;
            }
        }).subscribeOn(RxSchedulers.io());
    }
}
