package com.lorritra.global.model.repository;

import com.lorritra.framework.rx.OnSubscribe;
import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.global.helper.UserHelper;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.cache.session.SessionType;
import com.lorritra.global.ui.adapter.search.bean.content.ContactsSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.PrivateChatsSearchResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 私密聊天会话搜索
 */
public class PrivateChatRepository {

    private static final PrivateChatRepository instance = new PrivateChatRepository();

    public static PrivateChatRepository getInstance() {
        return instance;
    }

    public Observable<List<PrivateChatsSearchResult>> createSearchPrivateChatObservable(String key) {
        return Observable.create(new OnSubscribe<List<PrivateChatsSearchResult>>() {
            @Override
            protected List<PrivateChatsSearchResult> get() {
                List<PrivateChatsSearchResult> result = new ArrayList<>();
                if (key == null || key.trim().isEmpty()) {
                    return result;
                }
                String keyword = key.trim();
                for (BCConversation conversation : SessionRepository.getInstance().querySessions()) {
                    MUserInfo targetUser = conversation.getPublicUser();
                    if (conversation.getType() != SessionType.Private.type || targetUser == null
                            || LocalRepository.getInstance().getOneBlackList(conversation.getTargetUserId()) != null) {
                        continue;
                    }
                    ContactsSearchResult.ContactsInfo info = new ContactsSearchResult.ContactsInfo();
                    info.remarkName = UserHelper.getRemarkName(conversation.getTargetUserId());
                    info.nickname = targetUser.getNickname();
                    info.bcid = targetUser.getUsername();
                    info.phone = targetUser.isShowPhone() ? targetUser.getPhone() : "";
                    info.avatarUrl = targetUser.getPhotoFileId();
                    info.targetUserId = conversation.getTargetUserId();
                    info.conversationId = conversation.getChannelId();
                    info.sendAtLong = conversation.getSendAtLong();
                    info.isContacts = UserHelper.isMyFriend(conversation.getTargetUserId());

                    PrivateChatsSearchResult searchResult = new PrivateChatsSearchResult();
                    searchResult.bcConversation = conversation;
                    if (searchResult.initMatch(keyword, info)) {
                        result.add(searchResult);
                    }
                }
                return result;
            }
        }).subscribeOn(RxSchedulers.io());
    }
}
