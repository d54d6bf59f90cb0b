/*
 * Finds conversations for the share-contact screen and marks which ones are selectable and already
 * chosen. getChatListFromDBbyKey queries the local database by keyword and drops conversations
 * that cannot receive a message. It then flags each remaining one with the checkbox setting and
 * ticks those already in the caller's selection. searchTarget filters a list held in memory
 * instead: it uses searchContacts to match conversation fields or, for groups, member names
 * through checkGroupMember, and returns the matching conversations annotated for display.
 */
package com.lorritra.global.presenter;

import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.ui.adapter.search.bean.content.ContactsSearchResult;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.SharedContactActivity;
import com.lorritra.global.utils.GroupInfoUtil;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activity as its view. The asynchronous callbacks check the view for null before use,
 * while searchTarget returns its result directly and does not touch the view.
 */
public class SharedContactPresenter extends BasePresenter<SharedContactActivity> {
    public SharedContactPresenter(SharedContactActivity context) {
        this.view = context;
    }

    /**
     * 共享联系人：从本地数据库按关键字获取会话，已选中的会话标记为勾选
     * @param key 关键字
     */
    public void getChatListFromDBbyKey(String key, boolean checkBox, List<BCConversation> conversationList) {
        // Each conversation passes four filters in turn. It is dropped if it is the support admin
        // conversation; if it is a group the user is not in, cannot send to or that is dissolved;
        // if it is a non-group conversation whose target is blacklisted; or if it is a type 5
        // channel with status 14 or offline for 24 hours.
        Single<List<BCConversation>> observableChats = Single.create(emitter -> {
            List<BCConversationDB> chats = LocalRepository.getInstance().getBCConversationDBListByLikeKey(key);
            List<BCConversation> list = new ArrayList<>();

            for (BCConversationDB db : chats) {
                BCConversation conversation = ObjUtil.BCConversationDBConvertToBCConversation(db);

                MUserInfo publicUser = conversation.getPublicUser();
                if (publicUser != null
                        && "lorritra.support".equals(publicUser.getUsername())
                        && StringUtils.isNotBlank(publicUser.getId())
                        && publicUser.getId().contains("admin-")) {
                    continue;
                }
                if (conversation.getChannel().getType() == 2 &&
                        (!GroupInfoUtil.IsInGroup(conversation.getChannelId(), conversation.getUserId()) || GroupInfoUtil.changeDisableSendPermission(conversation) ||
                                GroupInfoUtil.IsDissolutionGroup(conversation))) {
                    continue;
                }
                if (conversation.getChannel().getType() != 2 && StringUtils.isNotBlank(db.getTargetUserId())) {
                    if (LocalRepository.getInstance().getOneBlackList(db.getTargetUserId()) != null) {
                        continue;
                    }
                }
                if (conversation.getChannel().getType() == 5 &&
                        (conversation.getStatus() == 14 ||
                                ChatManger.getInstance().IsOffLine24Hours(conversation.getChannelId()))) {
                    continue;
                }
                // Every conversation that survives gets the checkbox flag. It is ticked when any
                // entry in conversationList has the same channel id, and duplicate entries just
                // tick it again. A null or empty selection leaves the tick state as the conversion
                // produced it.
                conversation.setHasCheckBox(checkBox);
                if (conversationList != null && !conversationList.isEmpty()) {
                    for (BCConversation conversation1 : conversationList) {
                        // The comparison calls equals on each selected entry's channel id, so
                        // every entry in conversationList needs a non-null channel id.
                        if (conversation1.getChannelId().equals(conversation.getChannelId())) {
                            conversation.setCheckBox(true);
                        }
                    }
                }
                list.add(conversation);
            }
            emitter.onSuccess(list);
        });
        addDisposable(observableChats.compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe((list) -> {
                    if (null != list) {
                        if (null != view) {
                            view.searchKeyWordSuccess(list);
                        }
                    } else {
                        if (null != view) {
                            view.searchKeyWordFail(key, "");
                        }
                    }
                }, (e) -> {
                    if (null != view) {
                        view.searchKeyWordFail(key, "");
                    }
                }));
    }

    /**
     * Returns an empty list for a blank search text or an empty list of conversations; otherwise
     * it matches the trimmed text against each conversation. Types 1 and 5 match on title,
     * nickname, username and the shown phone, type 2 matches on the title or on its members, and
     * other types are skipped.
     */
    private List<ContactsSearchResult> searchContacts(String searchText, List<BCConversation> allItems) {
        List<ContactsSearchResult> items = new ArrayList<>();
        if (searchText == null || searchText.trim().isEmpty()) {
            return items;
        }

        if (allItems == null || allItems.isEmpty()) {
            return items;
        }

        String key = searchText.trim();
        for (BCConversation bcConversation : allItems) {
            if (bcConversation.getType() == 1 || bcConversation.getType() == 5) {
                // Type 5 channels with status 14 or offline for 24 hours are left out of the
                // search, even though they are in the list.
                if (bcConversation.getType() == 5 && (bcConversation.getStatus() == 14 ||
                        ChatManger.getInstance().IsOffLine24Hours(bcConversation.getChannelId()))) {
                    continue;
                }
                MUserInfo basicInfo = bcConversation.getPublicUser();
                if (null != basicInfo) {
                    ContactsSearchResult.ContactsInfo searchInfo = new ContactsSearchResult.ContactsInfo();
                    searchInfo.remarkName = bcConversation.getTitle();
                    searchInfo.nickname = basicInfo.getNickname();
                    searchInfo.bcid = basicInfo.getUsername();
                    String code = "";
                    if (basicInfo.isShowPhone()) {
                        code = basicInfo.getPhoneCode();
                    }
                    // The phone can be matched only when it is shown, and then it is the phone
                    // code followed by the number. For example, code "+44" and number "7700" give
                    // "+447700"; otherwise the field is empty.
                    searchInfo.phone = (basicInfo.isShowPhone() ? code + basicInfo.getPhone() : "");
                    searchInfo.avatarUrl = basicInfo.getPhotoFileId();
                    searchInfo.targetUserId = bcConversation.getChannelId();

                    ContactsSearchResult result = new ContactsSearchResult();

                    if (result.initMatch(key, searchInfo)) {
                        items.add(result);
                    }
                }
            } else if (bcConversation.getType() == 2) {
                if (!bcConversation.getTitle().isEmpty()) {
                    ContactsSearchResult.ContactsInfo info = new ContactsSearchResult.ContactsInfo();
                    info.remarkName = bcConversation.getTitle();
                    info.targetUserId = bcConversation.getChannelId();
                    ContactsSearchResult model = new ContactsSearchResult();
                    // When a titled group's title misses, the search falls back to its members, so
                    // searching a member's name finds the group even when the group has a title.
                    if (model.initMatch(key, info)) {
                        items.add(model);
                    } else {
                        ContactsSearchResult result = checkGroupMember(key, bcConversation.getChannelId());
                        if (result != null) {
                            items.add(result);
                        }
                    }
                } else {
                    // An untitled group is searched through its members only when it has a channel
                    // id.
                    if (bcConversation.getChannelId() != null && !bcConversation.getChannelId().isEmpty()) {
                        ContactsSearchResult result = checkGroupMember(key, bcConversation.getChannelId());
                        if (result != null) {
                            items.add(result);
                        }
                    }
                }
            }
        }
        return items;
    }

    /**
     * Runs searchContacts and maps each result back to the first conversation in allItems with the
     * same channel id. That conversation is annotated in place with the search text, the match
     * texts and the checkbox flag. Example: if allItems holds channels A and B and only B's
     * nickname contains the text, the result is a one-element list holding the same B instance,
     * now carrying mainInfo and minorInfo. A blank text or no match gives a new empty list.
     */
    public List<BCConversation> searchTarget(String searchText, List<BCConversation> allItems, boolean checkBox) {
        List<BCConversation> items = new ArrayList<>();
        List<ContactsSearchResult> searchResult = searchContacts(searchText, allItems);
        if (searchResult.isEmpty()) {
            return new ArrayList<>();
        }
        for (ContactsSearchResult result : searchResult) {
            for (BCConversation conversation : allItems) {
                if (result.getTargetUserId().equals(conversation.getChannelId())) {
                    conversation.setKeyWord(searchText);
                    //显示  带关键字
                    conversation.mainInfo = result.getMainInfo();
                    conversation.minorInfo = result.getMinorInfo();
                    conversation.minorInfoMatchType = result.getMinorInfoMatchType();
                    // Only the checkbox's visibility is set here; the ticked state is left
                    // untouched, unlike in getChatListFromDBbyKey.
                    conversation.setHasCheckBox(checkBox);
                    items.add(conversation);
                    break;
                }
            }
        }
        return items;
    }

    /**
     * 检测群成员中是否有符合关键字的人员
     *
     * @param searchText 关键字
     * @param channelId  群id
     * @return 符合关键字的人员
     */
    private ContactsSearchResult checkGroupMember(String searchText, String channelId) {
        // Reads the members through getGroupUserList and scans them in order, building at most one
        // result for the group.
        List<ParticipantChannelDB> dbs = LocalRepository.getInstance().getGroupUserList(channelId);
        if (dbs == null || dbs.isEmpty()) {
            return null;
        }

        ContactsSearchResult result = null;

        for (ParticipantChannelDB db : dbs) {
            MUserInfo info = ObjUtil.MUserInfoDBConvertToMUserInfo(db.getUser());
            String remarkName = null;
            if (info.getChatContactDto() != null) {
                remarkName = info.getChatContactDto().getTargetUserName();
            }
            String changeName = null;
            // A member's group-specific name is used only when reviseFlag is 1.
            if (db != null && db.getReviseFlag() == 1) {
                changeName = db.getUserName();
            }
            String nickname = info.getNickName();
            // A remark-name hit returns at once. Group-name and nickname hits are only recorded,
            // so a later member can overwrite them. Username and phone are tried only when neither
            // name matched, and they return at once. All checks use case-sensitive contains with
            // the trimmed key. Example with key "an": member A with group name "Dan" is recorded,
            // member B with nickname "Jan" replaces it, and B's result is returned.
            if (StringUtils.isNotBlank(remarkName) && remarkName.contains(searchText)) {    //存在备注名
                ContactsSearchResult.ContactsInfo sinfo1 = new ContactsSearchResult.ContactsInfo();
                sinfo1.bcid = remarkName;
                sinfo1.targetUserId = channelId;
                result = new ContactsSearchResult();
                result.initMatch(searchText, sinfo1);
                return result;
            }
            if (StringUtils.isNotBlank(changeName) && changeName.contains(searchText)) {
                ContactsSearchResult.ContactsInfo sinfo1 = new ContactsSearchResult.ContactsInfo();
                if (StringUtils.isNotBlank(remarkName)) {
                    sinfo1.bcid = remarkName + "(" + changeName + ")";
                } else {
                    sinfo1.bcid = changeName;
                }
                sinfo1.targetUserId = channelId;
                result = new ContactsSearchResult();
                result.initMatch(searchText, sinfo1);
            } else if (StringUtils.isNotBlank(nickname) && nickname.contains(searchText)) {
                ContactsSearchResult.ContactsInfo sinfo1 = new ContactsSearchResult.ContactsInfo();
                if (StringUtils.isNotBlank(remarkName)) {
                    // With a remark name, both names are shown; for example, remark "Boss" and
                    // nickname "Jan" give "Boss(Jan)".
                    sinfo1.bcid = remarkName + "(" + nickname + ")";
                } else {
                    sinfo1.bcid = nickname;
                }
                sinfo1.targetUserId = channelId;
                result = new ContactsSearchResult();
                result.initMatch(searchText, sinfo1);
            } else {
                // bcid
                if (StringUtils.isNotBlank(info.getUsername()) && info.getUsername().contains(searchText)) {
                    ContactsSearchResult.ContactsInfo sinfo1 = new ContactsSearchResult.ContactsInfo();
                    sinfo1.bcid = info.getDisplayName() + "(" + info.getUsername() + ")";
                    sinfo1.targetUserId = channelId;
                    result = new ContactsSearchResult();
                    result.initMatch(searchText, sinfo1);
                    return result;
                }
                // phone
                if (StringUtils.isNotBlank(info.getPhone()) && info.getPhone().contains(searchText)) {
                    ContactsSearchResult.ContactsInfo sinfo1 = new ContactsSearchResult.ContactsInfo();
                    // A phone hit goes into the phone field, not bcid, as the display name with
                    // the phone code and number in parentheses.
                    sinfo1.phone = info.getDisplayName() + "(" + info.getPhoneCode() + info.getPhone() + ")";
                    sinfo1.targetUserId = channelId;
                    result = new ContactsSearchResult();
                    result.initMatch(searchText, sinfo1);
                    return result;
                }
            }
        }
        // Returns the last recorded name hit, or null when nobody matched. initMatch's own return
        // value does not decide inclusion here.
        return result;
    }
}
