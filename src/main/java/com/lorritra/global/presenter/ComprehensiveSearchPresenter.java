/*
 * Runs keyword searches over local repositories of contacts, private chats, group chats, chat
 * history, files, locations and group participants, and reports every outcome through a Listener
 * callback. searchKeyWord zips seven sources into one mixed list of section heads, result beans
 * and "see more" foots, capping each section at three rows. The per-category search methods return
 * a whole category's results. searchGroupParticipant queries the repository that
 * initGroupParticipantRepository hands its channels to. transferGroupOwner calls the group API
 * while a progress HUD is shown.
 */
package com.lorritra.global.presenter;

import android.content.Context;

import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.framework.utils.timing.TimingRecorder;
import com.lorritra.global.R;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.repository.ChatHistoryRepository;
import com.lorritra.global.model.repository.ContactsRepository;
import com.lorritra.global.model.repository.FileHistoryRepository;
import com.lorritra.global.model.repository.GroupChatRepository;
import com.lorritra.global.model.repository.GroupParticipantRepository;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.model.repository.LocationHistoryRepository;
import com.lorritra.global.model.repository.PrivateChatRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.adapter.search.bean.content.ChatsSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.ContactsSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.FileSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.GroupChatSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.GroupParticipantSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.LocationSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.PrivateChatsSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.SingleChatSearchResult;
import com.lorritra.global.ui.adapter.search.bean.headfoot.ChatsSearchResultFoot;
import com.lorritra.global.ui.adapter.search.bean.headfoot.ContactsSearchResultFoot;
import com.lorritra.global.ui.adapter.search.bean.headfoot.FileSearchResultFoot;
import com.lorritra.global.ui.adapter.search.bean.headfoot.GroupChatSearchResultFoot;
import com.lorritra.global.ui.adapter.search.bean.headfoot.LocationSearchResultFoot;
import com.lorritra.global.ui.adapter.search.bean.headfoot.PrivateChatsSearchResultFoot;
import com.lorritra.global.ui.adapter.search.bean.headfoot.SearchResultHead;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.ResUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps one repository reference per search category plus the listener. Each search method checks
 * the listener for null first and returns silently, so no callback fires and no query starts.
 */
public class ComprehensiveSearchPresenter extends BasePresenter {

    private ContactsRepository contactsRepository;
    private PrivateChatRepository privateChatRepository;
    private GroupChatRepository groupChatRepository;
    private ChatHistoryRepository chatHistoryRepository;
    private FileHistoryRepository fileHistoryRepository;
    private LocationHistoryRepository locationHistoryRepository;
    private GroupParticipantRepository groupParticipantRepository;
    /**
     * Receives every search and transfer result; set once in the constructor and never replaced.
     */
    private Listener listener;

    /**
     * Five repositories are constructed here for this presenter, while chat history and file
     * history are obtained through getInstance instead of being constructed.
     */
    public ComprehensiveSearchPresenter(Listener listener) {
        this.listener = listener;
        contactsRepository = new ContactsRepository();
        privateChatRepository = new PrivateChatRepository();
        groupChatRepository = new GroupChatRepository();
        chatHistoryRepository = ChatHistoryRepository.getInstance();
        fileHistoryRepository = FileHistoryRepository.getInstance();
        locationHistoryRepository = new LocationHistoryRepository();
        groupParticipantRepository = new GroupParticipantRepository();
    }

    /**
     * Passes the participant channels to the participant repository; searchGroupParticipant later
     * searches through that same repository instance.
     */
    public void initGroupParticipantRepository(List<ParticipantChannel> channels) {
        groupParticipantRepository.initData(channels);
    }

    /**
     * Builds the combined result list for the overview screen. It emits one list in a fixed
     * section order: official, often contact, contacts, private chats, group chats, chat history,
     * files, locations.
     */
    public void searchKeyWord(String keyWord) {
        if (listener == null) {
            return;
        }

        List<Object> listData = new ArrayList<>();
        // A null or blank keyword (for example "   ") reports an empty list at once, without
        // querying any repository, and skips the timing record.
        if (keyWord == null || StringUtils.isBlank(keyWord)) {
            listener.searchSuccess(keyWord, listData);
            return;
        }
        LogUtil.i("global search", keyWord);

        // Starts a timing record that is closed by logTime in onSuccess; on failure the end is
        // never logged.
        TimingRecorder.addRecord("全局搜索", "start");
        // zip combines the first emission of each of the seven sources into one list. If any
        // source errors, the whole search fails into onFail; if any source completes without
        // emitting, no list is produced and neither callback runs.
        Observable.zip(
                contactsRepository.getOfficialRobotSearchResult(keyWord),
                contactsRepository.createSearchContactsObservable(keyWord),
                privateChatRepository.createSearchPrivateChatObservable(keyWord),
                groupChatRepository.createSearchGroupObservable(keyWord),
                chatHistoryRepository.queryTextMessage(keyWord),
                fileHistoryRepository.createSearchObservable(keyWord),
                locationHistoryRepository.createSearchObservable(keyWord),
                (officialResults, contacts, privateChats, groupChats, chatHistories,
                 fileHistories, locations) -> {
                    // Runs once all seven sources have emitted, so it is logged only after every
                    // category is ready.
                    LogUtil.i("global search success ", keyWord);
                    List<Object> dataList = new ArrayList<>();
                    // The official section is added only when the show flag is set, as a head
                    // followed by the single official result object as one row.
                    if (officialResults.show) {
                        dataList.add(new SearchResultHead(ResUtil.getString(R.string.official_number)));
                        dataList.add(officialResults);
                    }

                    // 添加常用联系人（只取第一个）
                    List<ContactsSearchResult> oftenContacts = ContactsRepository.getOftenContact(contacts);
                    // Only the first often-contact is shown; subList(0, 1) cannot go out of range
                    // because emptiness is checked first.
                    if (!oftenContacts.isEmpty()) {
                        dataList.add(new SearchResultHead(ResUtil.getString(R.string.comprehensive_search_head_often_contact)));
                        dataList.addAll(oftenContacts.subList(0, 1));
                    }

                    // 添加联系人（只取前三条，剩余显示查看更多）
                    if (contacts.size() > 3) {
                        // More than three contacts: head, the first three rows, then a foot that
                        // leads to the full list. With 5 contacts this adds 5 items (1 head, 3
                        // rows, 1 foot).
                        dataList.add(new SearchResultHead(ResUtil.getString(R.string.comprehensive_search_head_contacts)));
                        dataList.addAll(contacts.subList(0, 3));
                        dataList.add(new ContactsSearchResultFoot(ResUtil.getString(R.string.comprehensive_search_foot_contacts)));
                    } else if (contacts.size() > 0) {
                        // One to three contacts are all shown with a head but no foot, so exactly
                        // 3 contacts give 4 items; zero contacts add no section at all.
                        dataList.add(new SearchResultHead(ResUtil.getString(R.string.comprehensive_search_head_contacts)));
                        dataList.addAll(contacts);
                    }

                    // 添加私聊记录（只取前三条，剩余显示查看更多）
                    if (privateChats.size() > 3) {
                        // Same cap as contacts: with 4 private chats the list gets a head, chats 0
                        // to 2 and a foot, and the fourth chat is reached only through the foot.
                        dataList.add(new SearchResultHead(ResUtil.getString(R.string.comprehensive_search_head_private_chat_history)));
                        dataList.addAll(privateChats.subList(0, 3));
                        dataList.add(new PrivateChatsSearchResultFoot(ResUtil.getString(R.string.comprehensive_search_foot_private_chat_history)));
                    } else if (privateChats.size() > 0) {
                        // At most three private chats need no foot because nothing is hidden.
                        dataList.add(new SearchResultHead(ResUtil.getString(R.string.comprehensive_search_head_private_chat_history)));
                        dataList.addAll(privateChats);
                    }

                    // 添加群聊（只取前三条，剩余显示查看更多）
                    if (groupChats.size() > 3) {
                        // Group chats follow the same three-row cap, with their own head and foot
                        // types.
                        dataList.add(new SearchResultHead(ResUtil.getString(R.string.comprehensive_search_head_group_chat)));
                        dataList.addAll(groupChats.subList(0, 3));
                        dataList.add(new GroupChatSearchResultFoot(ResUtil.getString(R.string.comprehensive_search_foot_group_chat)));

                    } else if (groupChats.size() > 0) {
                        // One to three group chats are listed in full under a head.
                        dataList.add(new SearchResultHead(ResUtil.getString(R.string.comprehensive_search_head_group_chat)));
                        dataList.addAll(groupChats);
                    }

                    // 添加聊天记录（只取前三条，剩余显示查看更多）
                    if (chatHistories.size() > 3) {
                        // Chat history matches are capped at three rows; the foot type lets the
                        // receiver open the full chat-history search.
                        dataList.add(new SearchResultHead(ResUtil.getString(R.string.comprehensive_search_head_chat_history)));
                        dataList.addAll(chatHistories.subList(0, 3));
                        dataList.add(new ChatsSearchResultFoot(ResUtil.getString(R.string.comprehensive_search_foot_chat_history)));
                    } else if (chatHistories.size() > 0) {
                        // Up to three chat-history rows are shown without a foot.
                        dataList.add(new SearchResultHead(ResUtil.getString(R.string.comprehensive_search_head_chat_history)));
                        dataList.addAll(chatHistories);
                    }

                    // 添加文件消息（最多显示三条，其余显示查看更多）
                    if (fileHistories.size() > 3) {
                        // File results use the same rule: over three gives head, three rows and a
                        // file foot.
                        dataList.add(new SearchResultHead(ResUtil.getString(R.string.comprehensive_search_head_file)));
                        dataList.addAll(fileHistories.subList(0, 3));
                        dataList.add(new FileSearchResultFoot(ResUtil.getString(R.string.comprehensive_search_foot_file)));
                    } else if (fileHistories.size() > 0) {
                        // One to three file results are shown in full.
                        dataList.add(new SearchResultHead(ResUtil.getString(R.string.comprehensive_search_head_file)));
                        dataList.addAll(fileHistories);
                    }

                    // 添加定位消息（最多显示三条，其余显示查看更多）
                    if (locations.size() > 3) {
                        // Location results close the list with the same three-row cap and a
                        // location foot.
                        dataList.add(new SearchResultHead(ResUtil.getString(R.string.comprehensive_search_head_location)));
                        dataList.addAll(locations.subList(0, 3));
                        dataList.add(new LocationSearchResultFoot(ResUtil.getString(R.string.comprehensive_search_foot_location)));
                    } else if (locations.size() > 0) {
                        // One to three locations are shown in full under a head.
                        dataList.add(new SearchResultHead(ResUtil.getString(R.string.comprehensive_search_head_location)));
                        dataList.addAll(locations);
                    }
                    // The list mixes heads, result beans and foots in display order, so the
                    // receiver must tell entries apart by their runtime class.
                    return dataList;
                }).compose(RxSchedulers.io_main())
                .subscribe(new ResponseSubscriber<List<Object>>() {
                    @Override
                    protected void onSuccess(List<Object> objects) {
                        // Closes the timing record opened before the zip, then passes the keyword
                        // back with the list.
                        TimingRecorder.logTime("全局搜索", "end");
                        listener.searchSuccess(keyWord, objects);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Calls the base failure handling first, then tells the listener; the
                        // failure message is not forwarded.
                        super.onFail(msg);
                        listener.searchFail();
                    }
                });
    }

    /**
     * Returns the full contact list for the keyword, with no three-row cap and no heads or foots.
     */
    public void searchContacts(String keyWord) {
        if (listener == null) {
            return;
        }
        List<ContactsSearchResult> dataList = new ArrayList<>();
        // Null or blank keyword yields an empty list through the success callback, not the failure
        // one.
        if (keyWord == null || StringUtils.isBlank(keyWord)) {
            listener.searchContactsSuccess(keyWord, dataList);
            return;
        }
        contactsRepository.createSearchContactsObservable(keyWord)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<List<ContactsSearchResult>>() {
                    @Override
                    protected void onSuccess(List<ContactsSearchResult> searchResults) {
                        // Copies the results into a new ArrayList, so the listener gets a list
                        // separate from the one the repository emitted; an empty result simply
                        // skips addAll.
                        List<ContactsSearchResult> contacts = new ArrayList<>();
                        if (!searchResults.isEmpty()) {
                            contacts.addAll(searchResults);
                        }
                        listener.searchContactsSuccess(keyWord, contacts);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Unlike the combined search, super.onFail is not called here, so only the
                        // listener is notified.
                        listener.searchContactsFail();
                    }
                });
    }

    /**
     * Returns every matching private chat, following the same blank-keyword and copy rules as
     * searchContacts.
     */
    public void searchPrivateChats(String keyWord) {
        if (listener == null) {
            return;
        }
        List<PrivateChatsSearchResult> dataList = new ArrayList<>();
        if (keyWord == null || StringUtils.isBlank(keyWord)) {
            listener.searchPrivateChatsSuccess(keyWord, dataList);
            return;
        }
        privateChatRepository.createSearchPrivateChatObservable(keyWord)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<List<PrivateChatsSearchResult>>() {
                    @Override
                    protected void onSuccess(List<PrivateChatsSearchResult> searchResults) {
                        // Shallow copy into a new list before handing the results to the listener.
                        List<PrivateChatsSearchResult> privateChats = new ArrayList<>();
                        if (!searchResults.isEmpty()) {
                            privateChats.addAll(searchResults);
                        }
                        listener.searchPrivateChatsSuccess(keyWord, privateChats);
                    }

                    @Override
                    protected void onFail(String msg) {
                        listener.searchPrivateChatsFail();
                    }
                });
    }

    /**
     * Full group-chat search; a blank keyword reports an empty list as success.
     */
    public void searchGroupChat(String keyWord) {
        if (listener == null) {
            return;
        }
        List<GroupChatSearchResult> dataList = new ArrayList<>();
        if (keyWord == null || StringUtils.isBlank(keyWord)) {
            listener.searchGroupChatSuccess(keyWord, dataList);
            return;
        }
        groupChatRepository.createSearchGroupObservable(keyWord)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<List<GroupChatSearchResult>>() {
                    @Override
                    protected void onSuccess(List<GroupChatSearchResult> searchResults) {
                        // Copies matches into a fresh list; group chat results are not capped
                        // here.
                        List<GroupChatSearchResult> groupChats = new ArrayList<>();
                        if (!searchResults.isEmpty()) {
                            groupChats.addAll(searchResults);
                        }
                        listener.searchGroupChatSuccess(keyWord, groupChats);
                    }

                    @Override
                    protected void onFail(String msg) {
                        listener.searchGroupChatFail();
                    }
                });
    }

    /**
     * Full chat-history search across conversations, using the same query the combined search zips
     * in.
     */
    public void searchChatHistory(String keyWord) {
        if (listener == null) {
            return;
        }
        List<ChatsSearchResult> dataList = new ArrayList<>();
        if (keyWord == null || StringUtils.isBlank(keyWord)) {
            listener.searchChatHistorySuccess(keyWord, dataList);
            return;
        }

        chatHistoryRepository.queryTextMessage(keyWord)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<List<ChatsSearchResult>>() {
                    @Override
                    protected void onSuccess(List<ChatsSearchResult> searchResults) {
                        // Copies the repository's list before passing it on.
                        List<ChatsSearchResult> chatHistories = new ArrayList<>();
                        if (!searchResults.isEmpty()) {
                            chatHistories.addAll(searchResults);
                        }
                        listener.searchChatHistorySuccess(keyWord, chatHistories);
                    }

                    @Override
                    protected void onFail(String msg) {
                        listener.searchChatHistoryFail();
                    }
                });
    }

    /**
     * Searches text messages within one friend's conversation. There is no blank-keyword check, so
     * any keyword, even an empty one, goes to the repository.
     */
    public void searchChatHistory(String friendId, String keyword) {
        if (listener == null) {
            return;
        }

        chatHistoryRepository
                .queryTextMessage(friendId, keyword)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<List<SingleChatSearchResult>>() {
                    @Override
                    protected void onSuccess(List<SingleChatSearchResult> singleChatSearchResults) {
                        // The repository list is passed through uncopied, under the individual
                        // callback rather than searchChatHistorySuccess.
                        listener.searchChatHistoryIndividualSuccess(keyword, singleChatSearchResults);
                    }

                    @Override
                    protected void onFail(String msg) {
                        listener.searchChatHistoryIndividualFail();
                    }
                });
    }

    /**
     * Full file-history search; a blank keyword reports an empty list without querying.
     */
    public void searchFileHistory(String keyWord) {
        if (listener == null) {
            return;
        }
        List<FileSearchResult> dataList = new ArrayList<>();
        if (keyWord == null || StringUtils.isBlank(keyWord)) {
            listener.searchFileHistorySuccess(keyWord, dataList);
            return;
        }
        fileHistoryRepository.createSearchObservable(keyWord)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<List<FileSearchResult>>() {
                    @Override
                    protected void onSuccess(List<FileSearchResult> fileHistoryResults) {
                        // Results go to the listener as emitted, without the copy the contact and
                        // chat searches make.
                        listener.searchFileHistorySuccess(keyWord, fileHistoryResults);
                    }

                    @Override
                    protected void onFail(String msg) {
                        listener.searchFileHistoryFail();
                    }
                });
    }

    /**
     * Full location-history search with the same blank-keyword shortcut.
     */
    public void searchLocationHistory(String keyWord) {
        if (listener == null) {
            return;
        }

        List<LocationSearchResult> dataList = new ArrayList<>();
        if (keyWord == null || StringUtils.isBlank(keyWord)) {
            listener.searchLocationHistorySuccess(keyWord, dataList);
            return;
        }

        locationHistoryRepository.createSearchObservable(keyWord)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<List<LocationSearchResult>>() {
                    @Override
                    protected void onSuccess(List<LocationSearchResult> locationSearchResults) {
                        // Passes the repository list through directly.
                        listener.searchLocationHistorySuccess(keyWord, locationSearchResults);
                    }

                    @Override
                    protected void onFail(String msg) {
                        listener.searchLocationHistoryFail();
                    }
                });
    }

    /**
     * Searches the participants supplied earlier by initGroupParticipantRepository.
     */
    public void searchGroupParticipant(String keyWord) {
        if (listener == null) {
            return;
        }

        List<GroupParticipantSearchResult> dataList = new ArrayList<>();
        // A blank keyword reports an empty list immediately.
        if (keyWord == null || StringUtils.isBlank(keyWord)) {
            listener.searchGroupParticipantSuccess(keyWord, dataList);
            return;
        }

        groupParticipantRepository
                .createSearchGroupParticipantObservable(keyWord)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<List<GroupParticipantSearchResult>>() {
                    @Override
                    protected void onSuccess(List<GroupParticipantSearchResult> results) {
                        listener.searchGroupParticipantSuccess(keyWord, results);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Runs the base failure handling before notifying the listener, as the
                        // combined search does.
                        super.onFail(msg);
                        listener.searchGroupParticipantFail();
                    }
                });
    }

    /**
     * Walks the locally stored conversation list and emits a single list per subscription; a null
     * or whitespace-only keyword emits an empty list without reading storage.
     */
    private Observable<List<BaseNode>> createSearchGroupChatObservable(String keyWord) {
        return Observable.create(emitter -> {
            List<BaseNode> dataList = new ArrayList<>();
            // Blankness is tested with trim().isEmpty() here instead of StringUtils.isBlank.
            if (keyWord == null || keyWord.trim().isEmpty()) {
                emitter.onNext(dataList);
                return;
            }

            // Reads the whole chat list on every subscription and converts each stored row to a
            // conversation bean.
            List<BCConversationDB> bcConversationDBS = LocalRepository.getInstance().getChatList();
            for (BCConversationDB bcConversationDB : bcConversationDBS) {
                BCConversation bcConversation = ObjUtil.convert(bcConversationDB);
                // Only conversations with a non-null channel whose type equals 2 are considered;
                // all others are skipped.
                if (bcConversation.getChannel() != null && bcConversation.getChannel().getType() == 2) {
                    // The member check is consulted only when the title does not match, so a title
                    // match short-circuits it.
                    if (!matchConversationByGroupName(keyWord, bcConversation)) {
                        matchConversationByGroupMember(keyWord, bcConversation);
                    }

                }
            }
            emitter.onNext(dataList);
        });

    }

    /**
     * Plain case-sensitive substring test on the title: "Team Alpha" matches "Alpha" but not
     * "alpha", and a null title never matches.
     */
    private boolean matchConversationByGroupName(String keyWord, BCConversation bcConversation) {
        return bcConversation.getTitle() != null && bcConversation.getTitle().contains(keyWord);
    }

    private boolean matchConversationByGroupMember(String keyWord, BCConversation bcConversation)  {
        return false;
    }

    /**
     * 转让群主
     */
    public void transferGroupOwner(Context context, String groupId, String chatId) {
        // The HUD is shown before the request and dismissed in both the success and failure
        // callbacks, so it never stays up after a reply.
        KProgressHUD hud = ProgressHUD.show(context);

        // Sends the transfer request for the group and target chat id; the response map is ignored
        // and only success or failure matters.
        GroupApiFactory.getInstance()
                .transferGroupOwner(groupId,chatId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map response) {
                        hud.dismiss();
                        // Echoes the same groupId and chatId that were requested back to the
                        // listener.
                        listener.transferGroupOwnerSucess(groupId,chatId);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Base failure handling runs first, then the HUD is dismissed and the
                        // listener told, without the message.
                        super.onFail(msg);
                        hud.dismiss();
                        listener.transferGroupOwnerFail();

                    }
                });
    }

    /**
     * Callbacks for every presenter operation, in success and failure pairs. Success callbacks
     * return the searched keyword with the results, while failure callbacks carry no details.
     */
    public interface Listener {

        /**
         * Receives the combined sectioned list from searchKeyWord, or an empty list for a blank
         * keyword.
         */
        void searchSuccess(String keyWord, List<Object> objects);

        void searchFail();

        void searchContactsSuccess(String keyWord, List<ContactsSearchResult> searchResults);

        void searchContactsFail();

        void searchPrivateChatsSuccess(String keyWord, List<PrivateChatsSearchResult> searchResults);

        void searchPrivateChatsFail();

        void searchGroupChatSuccess(String keyWord, List<GroupChatSearchResult> searchResults);

        void searchGroupChatFail();

        void searchChatHistorySuccess(String keyWord, List<ChatsSearchResult> searchResults);

        /**
         * Used only by the two-argument searchChatHistory for a single conversation's matches.
         */
        void searchChatHistoryIndividualSuccess(String keyWord, List<SingleChatSearchResult> searchResults);

        void searchChatHistoryIndividualFail();

        void searchChatHistoryFail();

        void searchFileHistorySuccess(String keyWord, List<FileSearchResult> searchResults);

        void searchFileHistoryFail();

        void searchLocationHistorySuccess(String keyWord, List<LocationSearchResult> searchResults);

        void searchLocationHistoryFail();

        /**
         * Receives participant matches, or an empty list for a blank keyword.
         */
        void searchGroupParticipantSuccess(String keyWord, List<GroupParticipantSearchResult> searchResults);

        void searchGroupParticipantFail();

        /**
         * Reports a completed owner transfer with the ids that were sent.
         */
        void transferGroupOwnerSucess(String groupId,String chatId);

        void transferGroupOwnerFail();
    }
}
