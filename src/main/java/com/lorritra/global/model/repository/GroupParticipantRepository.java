package com.lorritra.global.model.repository;

import android.text.TextUtils;

import com.lorritra.framework.rx.OnSubscribe;
import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.ui.adapter.search.bean.content.GroupParticipantSearchResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员搜索
 */
public class GroupParticipantRepository {

    private final List<ParticipantChannel> participants = new ArrayList<>();

    public void initData(List<ParticipantChannel> channels) {
        participants.clear();
        if (channels != null) {
            participants.addAll(channels);
        }
    }

    public Observable<List<GroupParticipantSearchResult>> createSearchGroupParticipantObservable(String keyword) {
        return Observable.create(new OnSubscribe<List<GroupParticipantSearchResult>>() {
            @Override
            protected List<GroupParticipantSearchResult> get() {
                return getMatchList(keyword, participants);
            }
        }).subscribeOn(RxSchedulers.io());
    }

    public static List<GroupParticipantSearchResult> getMatchList(String keyword, List<ParticipantChannel> participants) {
        List<GroupParticipantSearchResult> result = new ArrayList<>();
        if (TextUtils.isEmpty(keyword) || participants == null) {
            return result;
        }
        for (ParticipantChannel participant : participants) {
            GroupParticipantSearchResult searchResult = new GroupParticipantSearchResult();
            if (searchResult.initMatch(keyword.trim(), participant)) {
                result.add(searchResult);
            }
        }
        return result;
    }
}
