package com.lorritra.global.model.repository;

import com.lorritra.framework.rx.OnSubscribe;
import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.dao.DBFactory;
import com.lorritra.global.ui.adapter.search.bean.content.GroupChatSearchResult;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊搜索：按群名称、群号、群成员匹配自己所在的群
 */
public class GroupChatRepository {

    private static final GroupChatRepository instance = new GroupChatRepository();

    public static GroupChatRepository getInstance() {
        return instance;
    }

    public Observable<List<GroupChatSearchResult>> createSearchGroupObservable(String key) {
        return Observable.create(new OnSubscribe<List<GroupChatSearchResult>>() {
            @Override
            protected List<GroupChatSearchResult> get() {
                List<GroupChatSearchResult> result = new ArrayList<>();
                if (key == null || key.trim().isEmpty()) {
                    return result;
                }
                String keyword = key.trim();
                List<ChannelBean> groups = ObjUtil.convertChannelBean(DBFactory.getGroupDao().queryValidGroup());
                for (ChannelBean group : groups) {
                    GroupChatSearchResult searchResult = new GroupChatSearchResult();
                    if (searchResult.initData(keyword, group)) {
                        searchResult.bcConversation = getBcConversation(group);
                        result.add(searchResult);
                    }
                }
                return result;
            }
        }).subscribeOn(RxSchedulers.io());
    }

    private BCConversation getBcConversation(ChannelBean group) {
        BCConversation session = SessionRepository.getInstance().querySessionById(group.getId());
        if (session != null) {
            return session;
        }
        BCConversation conversation = new BCConversation();
        conversation.setChannelId(group.getId());
        conversation.setChannel(group);
        conversation.setType(group.getType());
        conversation.setTitle(group.getName());
        conversation.setStatus(group.getStatus());
        conversation.setUserId(WeTalkCacheUtil.readPersonID());
        return conversation;
    }
}
