/*
 * Searches the user's conversations for the recent-chat forward picker. getChatListFromDBbyKey
 * queries the local database by keyword and drops conversations that cannot take a forwarded
 * message, then returns the rest to the activity asynchronously. getTargetBCByKeyFromList instead
 * filters a list that is already loaded, in memory. There, searchContacts matches each
 * conversation's fields, or the members of untitled groups through checkGroupMember, and the
 * matching conversations are annotated with their match text and passed to searchKeyWordSuccess.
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
import com.lorritra.global.ui.activity.SelectRecentChatForwardActivity;
import com.lorritra.global.utils.GroupInfoUtil;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近聊天
 */
public class SelectRecentChatPresenter extends BasePresenter<SelectRecentChatForwardActivity> {
    public SelectRecentChatPresenter(SelectRecentChatForwardActivity context) {
        this.view = context;
    }

    /**
     * 从本地数据库按关键字获取可转发的会话
     * @param key 关键字
     */
    public void getChatListFromDBbyKey(String key) {
        // Each conversation from the keyword query passes four filters in turn. The first filter
        // that applies drops it, and the conversations that survive keep the query's order.
        Single<List<BCConversation>> observableChats = Single.create(emitter -> {
            List<BCConversationDB> chats = LocalRepository.getInstance().getBCConversationDBListByLikeKey(key);
            List<BCConversation> list = new ArrayList<>();

            for (BCConversationDB db : chats) {
                BCConversation conversation = ObjUtil.BCConversationDBConvertToBCConversation(db);

                // Skips the support account's conversation. All three conditions must hold: the
                // username is exactly lorritra.support and the id is non-blank and contains
                // admin-.
                MUserInfo publicUser = conversation.getPublicUser();
                if (publicUser != null
                        && "lorritra.support".equals(publicUser.getUsername())
                        && StringUtils.isNotBlank(publicUser.getId())
                        && publicUser.getId().contains("admin-")) {
                    continue;
                }
                // A group channel (type 2) is dropped when the current user is not a member, when
                // sending is disabled for them, or when the group is dissolved.
                if (conversation.getChannel().getType() == 2 &&
                        (!GroupInfoUtil.IsInGroup(conversation.getChannelId(), conversation.getUserId()) || GroupInfoUtil.changeDisableSendPermission(conversation) ||
                                GroupInfoUtil.IsDissolutionGroup(conversation))) {
                    continue;
                }
                // Any non-group channel whose target user has a blacklist entry is dropped.
                if (conversation.getChannel().getType() != 2 && StringUtils.isNotBlank(db.getTargetUserId())) {
                    if (LocalRepository.getInstance().getOneBlackList(db.getTargetUserId()) != null) {
                        continue;
                    }
                }
                // Type 5 channels are dropped when their status is 14 or when ChatManger reports
                // the channel offline for 24 hours; searchContacts applies the same rule.
                if (conversation.getChannel().getType() == 5 &&
                        (conversation.getStatus() == 14 ||
                                ChatManger.getInstance().IsOffLine24Hours(conversation.getChannelId()))) {
                    continue;
                }

                list.add(conversation);
            }
            emitter.onSuccess(list);
        });
        addDisposable(observableChats.compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe((list) -> {
                    if (null != list) {
                        if (null != view) {
                            view.searchKeyWordSuccess(key, list);
                        }
                    } else {
                        if (null != view) {
                            view.searchKeyWordFail(key, "");
                        }
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * 搜索最近聊天
     * @param list
     * @param key
     */
    public void getTargetBCByKeyFromList(List<BCConversation> list, String key) {
        // A null or empty source list returns without calling the view, so the screen keeps
        // whatever it showed last.
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            return;
        }
        // A blank key starts an asynchronous reload from the database but does not return.
        // searchContacts then yields nothing, so the view first receives an empty list for the
        // blank key and later receives the reloaded list from getChatListFromDBbyKey.
        if (StringUtils.isBlank(key)) {
            getChatListFromDBbyKey(key);
        }
        List<ContactsSearchResult> searchResult = searchContacts(key, list);
        List<BCConversation> showList = new ArrayList<>();
        if (!searchResult.isEmpty()) {
            // Results come out in the order of the source list. For each one, the first
            // conversation with the same channel id is annotated in place and added, so showList
            // holds the same instances as the caller's list.
            for (ContactsSearchResult result : searchResult) {
                for (BCConversation conversation : list) {
                    if (result.getTargetUserId().equals(conversation.getChannelId())) {
                        conversation.setKeyWord(key);
                        //显示  带关键字
                        conversation.mainInfo = result.getMainInfo();
                        conversation.minorInfo = result.getMinorInfo();
                        conversation.minorInfoMatchType = result.getMinorInfoMatchType();
                        showList.add(conversation);
                        break;
                    }
                }
            }
        }
        view.searchKeyWordSuccess(key, showList);
    }

    // ----------------------------------------------------------------- private method

    /**
     * 搜索帐号和手机号
     *
     * @param searchText 搜索内容
     * @return 搜索结果
     */
    private List<ContactsSearchResult> searchContacts(String searchText, List<BCConversation> allItems) {
        // Builds one match candidate per searchable conversation and keeps those for which
        // ContactsSearchResult.initMatch reports a hit. targetUserId always carries the channel
        // id, and that is how results are mapped back to conversations.
        List<ContactsSearchResult> items = new ArrayList<>();
        if (searchText == null || searchText.trim().isEmpty()) {
            return items;
        }

        if (allItems == null || allItems.isEmpty()) {
            return items;
        }

        // Matching uses the trimmed key, so a search for " tom " looks for "tom".
        String key = searchText.trim();

        // Only types 1, 2 and 5 are searched; conversations of any other type never produce a
        // result.
        for (BCConversation bcConversation : allItems) {
            // Types 1 and 5 match on the conversation title as remark name, on the public user's
            // nickname and username, and on the phone number. A conversation with no public user
            // is skipped.
            if (bcConversation.getType() == 1 || bcConversation.getType() == 5) {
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
                    // The phone can be matched only when the user shows it, and then it is the
                    // phone code followed by the number. For example, code "+44" and number "7700"
                    // give "+447700"; otherwise the field is empty.
                    searchInfo.phone = (basicInfo.isShowPhone() ? code + basicInfo.getPhone() : "");
                    searchInfo.avatarUrl = basicInfo.getPhotoFileId();
                    searchInfo.targetUserId = bcConversation.getChannelId();

                    ContactsSearchResult result = new ContactsSearchResult();

                    if (result.initMatch(key, searchInfo)) {
                        items.add(result);
                    }
                }
            } else if (bcConversation.getType() == 2) {
                // A titled group matches on its title only. A group with an empty title is
                // searched through its members instead, provided it has a channel id.
                if (!bcConversation.getTitle().isEmpty()) {
                    ContactsSearchResult.ContactsInfo info = new ContactsSearchResult.ContactsInfo();
                    info.remarkName = bcConversation.getTitle();
                    info.targetUserId = bcConversation.getChannelId();
                    ContactsSearchResult model = new ContactsSearchResult();
                    if (model.initMatch(key, info)) {
                        items.add(model);
                    }
                } else {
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
     * 检测群成员中是否有符合关键字的人员
     *
     * @param keyword   关键字
     * @param channelId 当前群id
     * @return 符合关键字的人员
     */
    private ContactsSearchResult checkGroupMember(String keyword, String channelId) {
        // Walks the group's members in order and builds at most one result for the whole group,
        // naming the member who matched.
        List<ParticipantChannelDB> dbs = LocalRepository.getInstance().getGroupUser4List(channelId);
        if (dbs == null || dbs.isEmpty()) {
            return null;
        }

        ContactsSearchResult result = null;

        for (ParticipantChannelDB db : dbs) {
            MUserInfo info = ObjUtil.MUserInfoDBConvertToMUserInfo(db.getUser());

            //        1备注名 2昵称 3BCID    带(xxxx)
            // 检测备注名是否符合
            String remarkName = null;
            // The remark name comes from the member's contact record when one exists.
            if (info.getChatContactDto() != null) {
                remarkName = info.getChatContactDto().getTargetUserName();
            }

            String changeName = null;
            // The name the member set inside this group counts only when reviseFlag is 1.
            if (db != null && db.getReviseFlag() == 1) {
                changeName = db.getUserName();
            }

            // 昵称
            String nickname = info.getNickName();

            // A remark-name hit ends the search at once. Group-name and nickname hits are only
            // recorded and the loop goes on, so a later member can replace them. Username and
            // phone are tried only when neither name matched, and they also return at once. All
            // checks use case-sensitive contains. Example with keyword "an": member A with group
            // name "Dan" is recorded, then member B with nickname "Jan" overwrites it, and B's
            // result is returned.
            if (StringUtils.isNotBlank(remarkName) && remarkName.contains(keyword)) {    //存在备注名
                ContactsSearchResult.ContactsInfo sinfo1 = new ContactsSearchResult.ContactsInfo();
                sinfo1.bcid = remarkName;
                sinfo1.targetUserId = channelId;
                result = new ContactsSearchResult();
                result.initMatch(keyword, sinfo1);
                return result;
            }
            if (StringUtils.isNotBlank(changeName) && changeName.contains(keyword)) {
                ContactsSearchResult.ContactsInfo sinfo1 = new ContactsSearchResult.ContactsInfo();
                if (StringUtils.isNotBlank(remarkName)) {
                    // With a remark name, the display text pairs both names; for example, remark
                    // "Boss" and group name "Dan" give "Boss(Dan)".
                    sinfo1.bcid = remarkName + "(" + changeName + ")";
                } else {
                    sinfo1.bcid = changeName;
                }
                sinfo1.targetUserId = channelId;
                result = new ContactsSearchResult();
                result.initMatch(keyword, sinfo1);
            } else if (StringUtils.isNotBlank(nickname) && nickname.contains(keyword)) {
                ContactsSearchResult.ContactsInfo sinfo1 = new ContactsSearchResult.ContactsInfo();
                if (StringUtils.isNotBlank(remarkName)) {
                    sinfo1.bcid = remarkName + "(" + nickname + ")";
                } else {
                    sinfo1.bcid = nickname;
                }
                sinfo1.targetUserId = channelId;
                result = new ContactsSearchResult();
                result.initMatch(keyword, sinfo1);
            } else {
                // bcid
                if (StringUtils.isNotBlank(info.getUsername()) && info.getUsername().contains(keyword)) {
                    ContactsSearchResult.ContactsInfo sinfo1 = new ContactsSearchResult.ContactsInfo();
                    // A username hit is shown as the display name followed by the username in
                    // parentheses.
                    sinfo1.bcid = info.getDisplayName() + "(" + info.getUsername() + ")";
                    sinfo1.targetUserId = channelId;
                    result = new ContactsSearchResult();
                    result.initMatch(keyword, sinfo1);
                    return result;
                }
                // 手机号码
                if (StringUtils.isNotBlank(info.getPhone()) && info.getPhone().contains(keyword)) {
                    ContactsSearchResult.ContactsInfo sinfo1 = new ContactsSearchResult.ContactsInfo();
                    // A phone hit fills the phone field instead of bcid, with the phone code and
                    // number inside the parentheses.
                    sinfo1.phone = info.getDisplayName() + "(" + info.getPhoneCode() + info.getPhone() + ")";
                    sinfo1.targetUserId = channelId;
                    result = new ContactsSearchResult();
                    result.initMatch(keyword, sinfo1);
                    return result;
                }
            }
        }
        // Returns the last recorded name hit, or null when no member matched. Inclusion here is
        // decided by the contains checks above, not by initMatch's return value.
        return result;
    }
}
