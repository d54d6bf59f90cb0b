/*
 * Searches the user's contacts, recent sessions and chat-robot sessions by keyword and returns
 * match objects for the search UI. Contact rows from ContactRepository and sessions from
 * SessionRepository are each mapped into a ContactsSearchResult.ContactsInfo, and
 * ContactsSearchResult.initMatch decides whether the key hits. Blocked users are left out of
 * contact and session results. createSearchContactsObservable merges both sources and keeps one
 * result per target user id. Public queries are deferred through OnSubscribe and getObservable,
 * while getOftenContact is a plain static filter-and-sort over a list it is given.
 */
package com.lorritra.global.model.repository;

import com.lorritra.framework.rx.OnSubscribe;
import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.framework.utils.timing.TimingRecorder;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.model.bean.LightText;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.ui.adapter.search.KeyWordMatchUtils;
import com.lorritra.global.ui.adapter.search.bean.content.ContactsSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.OfficialRobotSearchResult;
import com.lorritra.global.utils.IdentityRecognitionUtils;
import com.lorritra.global.utils.TimeUtls;
import com.lorritra.global.utils.WeTalkCacheUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsRepository {

    /**
     * Single shared instance returned by getInstance.
     */
    private static final ContactsRepository instance = new ContactsRepository();

    public static ContactsRepository getInstance() {
        return instance;
    }

    /**
     * A null or blank key returns an empty list. Otherwise contact matches are appended before
     * temporary-chat matches, and the combined list is then deduplicated by target user id.
     */
    public Observable<List<ContactsSearchResult>> createSearchContactsObservable(String key) {
        return getObservable(new OnSubscribe<List<ContactsSearchResult>>() {
            @Override
            protected List<ContactsSearchResult> get() {
                List<ContactsSearchResult> result = new ArrayList<>();
                if (key == null || key.trim().isEmpty()) {
                    return result;
                } else {
                    TimingRecorder.addRecord("querySessionByKey", "query contact");
                    List<ContactsSearchResult> searchContacts = searchContacts(key);
                    List<ContactsSearchResult> searchTemporaryChats = searchTemporaryChat(key);
                    result.addAll(searchContacts);
                    result.addAll(searchTemporaryChats);
                    // The dedupe map keeps the last entry for each id, so a user found both as a
                    // contact and in a session ends up with the session result.
                    removeDuplicateData(result);

                    TimingRecorder.addRecord("querySessionByKey", "query contact end");
                    return result;
                }
            }
        });
    }

    /**
     * Contact-only search with the same blank-key rule. It returns no session results and does no
     * dedupe.
     */
    public Observable<List<ContactsSearchResult>> queryContactsByKey(String key) {
        return getObservable(new OnSubscribe<List<ContactsSearchResult>>() {
            @Override
            protected List<ContactsSearchResult> get() {
                List<ContactsSearchResult> result = new ArrayList<>();
                if (key == null || key.trim().isEmpty()) {
                    return result;
                } else {
                    return searchContacts(key);
                }
            }
        });
    }

    /**
     * Rebuilds the list in place from a HashMap keyed by target user id. Later duplicates
     * overwrite earlier ones, all entries with a null id collapse into one, and the original order
     * is lost.
     */
    private void removeDuplicateData(List<ContactsSearchResult> sourceData) {
        Map<String, ContactsSearchResult> repeatCheckMap = new HashMap<>();
        for (ContactsSearchResult result : sourceData) {
            repeatCheckMap.put(result.getTargetUserId(), result);
        }
        sourceData.clear();
        sourceData.addAll(repeatCheckMap.values());
    }

    /**
     * Keeps results whose sendAtLong passes TimeUtls.isInOneDay and sorts them newest first, so
     * times 100, 300, 200 come out as 300, 200, 100. Equal times compare as 0. The input list
     * itself is not reordered.
     */
    public static List<ContactsSearchResult> getOftenContact(List<ContactsSearchResult> contactList) {
        List<ContactsSearchResult> target = new ArrayList<>();
        for (ContactsSearchResult result : contactList) {
            if (TimeUtls.isInOneDay(result.getSendAtLong())) {
                target.add(result);
            }
        }
        Collections.sort(target, (o1, o2) -> {
            if (o1.getSendAtLong() == o2.getSendAtLong()) {
                return 0;
            } else {
                return o1.getSendAtLong() > o2.getSendAtLong() ? -1 : 1;
            }
        });
        return target;
    }

    private List<ContactsSearchResult> searchContacts(String key) {
        List<ContactsSearchResult> rList = new ArrayList<>();
        if (key == null || key.trim().isEmpty()) {
            return rList;
        }
        // The key is trimmed before matching, so "  bob " is matched as "bob".
        key = key.trim();

        List<ContentBean> contactList = ContactRepository.getInstance().queryContacts();
        for (ContentBean contact : contactList) {
            // Blocked users are skipped before any other check.
            if (LocalRepository.getInstance().getOneBlackList(contact.getTargetUserId()) != null) {
                continue;
            }
            MUserInfo targetUser = contact.getTargetUser();
            if (targetUser != null) {
                // && binds tighter than ||, so a contact qualifies if it is a friend, or if it has
                // a private channel whose session SessionHelper can find.
                if (targetUser.isFriend() || contact.getPrivateChannel() != null && SessionHelper.getSession(contact.getPrivateChannel().getId()) != null) {
                    ContactsSearchResult.ContactsInfo info = new ContactsSearchResult.ContactsInfo();
                    info.remarkName = contact.getTargetUserName();
                    info.nickname = targetUser.getNickname();
                    info.bcid = targetUser.getUsername();
                    // The phone number takes part in matching only when the user shows it;
                    // otherwise an empty string is used.
                    info.phone = targetUser.isShowPhone() ? targetUser.getPhone() : "";
                    info.avatarUrl = targetUser.getPhotoFileId();
                    info.targetUserId = contact.getTargetUserId();
                    info.conversationId = contact.getPrivateChannel().getId();
                    info.sendAtLong = contact.getLastChatAtLong();
                    // isContacts marks results built from contact rows; searchTemporaryChat sets
                    // it to false.
                    info.isContacts = true;

                    ContactsSearchResult result = new ContactsSearchResult();
                    // The conversation is resolved and attached before initMatch, even for results
                    // that are then discarded.
                    result.bcConversation = getBcConversation(contact);
                    if (result.initMatch(key, info)) {
                        rList.add(result);
                    }
                }
            }
        }

        return rList;
    }

    /**
     * Returns the stored session for the contact's private channel if one exists. Otherwise it
     * builds a new BCConversation here, without storing it, from the contact's name, avatar,
     * channel and user, with the current user's id from WeTalkCacheUtil.readPersonID().
     */
    private BCConversation getBcConversation(ContentBean contact) {
        String compareId = contact.getPrivateChannel().getId();
        BCConversation originBcConversation = SessionRepository.getInstance().querySessionById(compareId);
        if (originBcConversation != null) {
            return originBcConversation;
        }
        BCConversation cache = new BCConversation();
        cache.setTitle(contact.getTargetUserName());
        cache.setImageId(contact.getTargetUser().getPhotoFileId());
        cache.setChannelId(compareId);
        cache.setChannel(contact.getPrivateChannel());
        cache.setPublicUser(contact.getTargetUser());
        cache.setUserId(WeTalkCacheUtil.readPersonID());
        return cache;
    }

    /**
     * Matches recent sessions from SessionRepository rather than contact rows, with an empty
     * remark name and isContacts set to false.
     */
    private List<ContactsSearchResult> searchTemporaryChat(String key) {
        List<ContactsSearchResult> rList = new ArrayList<>();
        if (key == null || key.trim().isEmpty()) {
            return rList;
        }
        key = key.trim();

        List<BCConversation> recentChatList = SessionRepository.getInstance().querySessions();
        for (BCConversation bcConversation : recentChatList) {
            MUserInfo targetUser = bcConversation.getPublicUser();

            // Sessions whose channel type is not 1 are skipped unless SessionHelper.isCollect
            // marks their channel. A session with no channel object passes this check.
            if (bcConversation.getChannel() != null && bcConversation.getChannel().getType() != 1 && !SessionHelper.isCollect(bcConversation.getChannelId())) {
                continue;
            }
            // A result is built only for sessions that SessionHelper still returns, that are not
            // chat robots, and that have an unblocked target user and a non-null public user.
            if (SessionHelper.getSession(bcConversation.getChannelId()) != null) {
                if (IdentityRecognitionUtils.isChatRobot(bcConversation)) continue;
                if (LocalRepository.getInstance().getOneBlackList(bcConversation.getTargetUserId()) == null && targetUser != null) {
                    ContactsSearchResult.ContactsInfo info = new ContactsSearchResult.ContactsInfo();
                    info.remarkName = "";
                    info.nickname = targetUser.getNickname();
                    info.bcid = targetUser.getUsername();
                    info.phone = targetUser.isShowPhone() ? targetUser.getPhone() : "";
                    info.avatarUrl = targetUser.getPhotoFileId();
                    info.targetUserId = bcConversation.getTargetUserId();
                    info.conversationId = bcConversation.getChannelId();
                    // Here sendAtLong comes from the session rather than from a contact's
                    // last-chat time; getOftenContact filters and sorts on this value.
                    info.sendAtLong = bcConversation.getSendAtLong();
                    info.isContacts = false;

                    ContactsSearchResult result = new ContactsSearchResult();
                    result.bcConversation = bcConversation;
                    if (result.initMatch(key, info)) {
                        rList.add(result);
                    }
                }
            }
        }

        return rList;
    }

    /**
     * Emits a result with show set to false unless a chat-robot session's nickname matches the
     * key.
     */
    public Observable<OfficialRobotSearchResult> getOfficialRobotSearchResult(String key) {
        return getObservable(new OnSubscribe<OfficialRobotSearchResult>() {
            @Override
            protected OfficialRobotSearchResult get() {
                OfficialRobotSearchResult robotSearchResult = new OfficialRobotSearchResult();
                robotSearchResult.show = false;
                List<BCConversation> recentChatList = SessionRepository.getInstance().querySessions();
                for (BCConversation conversation : recentChatList) {
                    MUserInfo targetUser = conversation.getPublicUser();
                    if (IdentityRecognitionUtils.isChatRobot(conversation) && targetUser != null) {
                        LightText matchText = KeyWordMatchUtils.matchText(key, targetUser.getNickName());
                        // A null or non-workable LightText counts as no match.
                        if (matchText != null && matchText.isLightWorkable()) {
                            robotSearchResult.show = true;
                            robotSearchResult.channelId = conversation.getChannelId();
                            robotSearchResult.avatar = targetUser.getPhotoFileId();
                            robotSearchResult.mainInfo = matchText;
                            return robotSearchResult;
                        }
                        // Only the first robot session in querySessions order is tested. If its
                        // nickname does not match, the loop stops and no later robot is checked.
                        break;
                    }
                }
                return robotSearchResult;
            }
        });
    }

    /**
     * Wraps the OnSubscribe in Observable.create and sets subscribeOn to RxSchedulers.io(), so
     * get() runs on that scheduler once per subscription.
     */
    private <T> Observable<T> getObservable(OnSubscribe<T> onSubscribe) {
        return Observable.create(onSubscribe)
                .subscribeOn(RxSchedulers.io());
    }

}
