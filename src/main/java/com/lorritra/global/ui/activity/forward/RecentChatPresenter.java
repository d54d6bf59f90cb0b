/*
 * Builds the list of conversations a message can be forwarded to and hands it to the view through
 * searchKeyWordSuccess. queryAllSession reads conversations from LocalRepository, drops unusable
 * ones with isFilterData, sorts them newest first and wraps each in a group, private or contact
 * search result. querySessionByKey runs three repository searches, joins their results and applies
 * the same isFilterData check. For a blank keyword it falls back to queryAllSession. Both
 * pipelines are bound to the view's lifecycle through RxLife, so the view passed to the
 * constructor must also be a LifecycleOwner or the cast throws.
 */
package com.lorritra.global.ui.activity.forward;

import androidx.lifecycle.LifecycleOwner;

import com.lorritra.framework.rx.OnSubscribe;
import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.framework.rx.subscriber.OnActionSubscriber;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.timing.TimingRecorder;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.repository.ContactsRepository;
import com.lorritra.global.model.repository.GroupChatRepository;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.model.repository.PrivateChatRepository;
import com.lorritra.global.ui.adapter.search.bean.content.BaseSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.ContactsSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.GroupChatSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.PrivateChatsSearchResult;
import com.lorritra.global.utils.GroupInfoUtil;
import com.lorritra.global.utils.IdentityRecognitionUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentChatPresenter extends RecentChatContract.Presenter {

    public RecentChatPresenter(RecentChatContract.View view) {
        super(view);
    }

    @Override
    public void queryAllSession() {
        TimingRecorder.addRecord("queryAllSession", "start");
        Observable.create(new OnSubscribe<List<BCConversation>>() {
                    @Override
                    protected List<BCConversation> get() {
                        // The archive query's results are appended onto the list returned by the
                        // first query, so that one list holds both sets before any filtering or
                        // sorting.
                        List<BCConversation> bcExcludeBLAndArch = LocalRepository.getInstance().getBCExcludeBLAndArch();
                        bcExcludeBLAndArch.addAll(LocalRepository.getInstance().getChatArchExcludeBL());
                        TimingRecorder.addRecord("queryAllSession", "query end");
                        return bcExcludeBLAndArch;
                    }
                })
                //数据过滤
                .map(new Function<List<BCConversation>, List<BCConversation>>() {
                    @Override
                    public List<BCConversation> apply(List<BCConversation> conversations) {
                        List<BCConversation> data = new ArrayList<>();
                        for (BCConversation item : conversations) {
                            // Filtering runs before sorting, so only conversations that are kept
                            // get compared.
                            boolean isFilterItem = isFilterData(item);
                            if (isFilterItem)
                                continue;

                            data.add(item);
                        }
                        TimingRecorder.addRecord("queryAllSession", "过滤");
                        // sortChatItem sorts in place, so this same list object moves on to the
                        // conversion step.
                        sortChatItem(data);
                        return data;
                    }
                })
                //数据转换
                .map(new Function<List<BCConversation>, List<Object>>() {
                    @Override
                    public List<Object> apply(List<BCConversation> conversations) {
                        TimingRecorder.addRecord("queryAllSession", "排序");
                        List<Object> data = new ArrayList<>();
                        for (BCConversation item : conversations) {
                            // Channel type 2 becomes a group result. Every other type becomes a
                            // one-to-one result, and type 5 uses the private-chat wrapper.
                            if (item.getChannel().getType() == 2) {
                                //群
                                GroupChatSearchResult searchResult = new GroupChatSearchResult();
                                searchResult.bcConversation = item;
                                searchResult.initData("", item);
                                data.add(searchResult);
                            } else {
                                //单聊
                                MUserInfo muserInfo = item.getPublicUser();
                                // One-to-one conversations without a public user are dropped, so
                                // the converted list can be shorter than the filtered one.
                                if (muserInfo == null)
                                    continue;
                                ContactsSearchResult.ContactsInfo info = new ContactsSearchResult.ContactsInfo();
                                info.remarkName = SessionHelper.getDisplayName(item);
                                info.nickname = muserInfo.getNickname();
                                info.bcid = muserInfo.getUsername();
                                // The phone is stored as the code followed by the number only when
                                // the user allows it to be shown; otherwise the field is left
                                // blank.
                                info.phone = muserInfo.isShowPhone()?muserInfo.getPhoneCode() + muserInfo.getPhone():"";
                                info.avatarUrl = muserInfo.getPhotoFileId();
                                info.targetUserId = item.getTargetUserId();
                                info.conversationId = item.getChannelId();
                                // Both one-to-one wrappers get the same ContactsInfo and an empty
                                // match string; only the wrapper class differs for type 5.
                                if (item.getChannel().getType() == 5) {
                                    //私密聊
                                    PrivateChatsSearchResult searchResult = new PrivateChatsSearchResult();
                                    searchResult.bcConversation = item;
                                    searchResult.initMatch("", info);
                                    data.add(searchResult);
                                } else {
                                    ContactsSearchResult searchResult = new ContactsSearchResult();
                                    searchResult.bcConversation = item;
                                    searchResult.initMatch("", info);
                                    data.add(searchResult);
                                }
                            }
                        }
                        TimingRecorder.addRecord("queryAllSession", "匹配");
                        return data;
                    }
                })
                .compose(RxSchedulers.io_main())
                .as(RxLife.as((LifecycleOwner) view))
                .subscribe(new OnActionSubscriber<List<Object>>() {
                    @Override
                    public void call(List<Object> conversationList) {
                        TimingRecorder.logTime("queryAllSession", "end");
                        // The keyword argument is null here, which separates this full list from
                        // querySessionByKey, which passes its keyword.
                        if (view != null)
                            view.searchKeyWordSuccess(null,conversationList);
                    }
                });
    }

    @Override
    public void querySessionByKey(String keyWord) {
        TimingRecorder.addRecord("querySessionByKey", "keyWord:"+keyWord);
        //搜索
        if (StringUtils.isBlank(keyWord)) {
            // A blank keyword shows the full sorted list instead of running the three searches.
            queryAllSession();
            return;
        }
        // Each search result is copied into a new ArrayList so that all three sources share the
        // element type List<Object> that zip's combiner expects.
        Observable<List<Object>> contactObservable = ContactsRepository.getInstance().createSearchContactsObservable(keyWord).map(ArrayList::new);
        Observable<List<Object>> privateChatsObservable = PrivateChatRepository.getInstance().createSearchPrivateChatObservable(keyWord).map(ArrayList::new);
        Observable<List<Object>> groupObservable = GroupChatRepository.getInstance().createSearchGroupObservable(keyWord).map(ArrayList::new);
        // zip pairs the n-th emission of each source, so a combined list comes out only after all
        // three searches have emitted. The arguments are passed as contacts, groups, then private
        // chats, which sets the result order. Unlike queryAllSession, no sort is applied.
        Observable.zip(contactObservable, groupObservable,privateChatsObservable, new Function3<List<Object>, List<Object>, List<Object>, List<Object>>() {
                    @Override
                    public List<Object> apply(List<Object> contacts, List<Object> chats, List<Object> others) {
                        List<Object> searchResult = new ArrayList<>();
                        searchResult.addAll(contacts);
                        searchResult.addAll(chats);
                        searchResult.addAll(others);
                        return searchResult;
                    }
                }).map(new Function<List<Object>, List<Object>>() {
                    @Override
                    public List<Object> apply(List<Object> datas) {
                        List<Object> newDatas = new ArrayList<>();
                        for (Object item : datas) {
                            // Only BaseSearchResult items carry a conversation to check; any other
                            // item passes through unchanged.
                            if (item instanceof BaseSearchResult) {
                                //排除掉不符合要求的会话
                                boolean isFilterItem = isFilterData(((BaseSearchResult) item).bcConversation);
                                if (isFilterItem)
                                    continue;
                            }
                            newDatas.add(item);
                        }
                        return newDatas;
                    }
                }).compose(RxSchedulers.io_main())
                .as(RxLife.as((LifecycleOwner) view))
                .subscribe(new OnActionSubscriber<List<Object>>() {
                    @Override
                    public void call(List<Object> conversationList) {
                        TimingRecorder.logTime("querySessionByKey", "end");
                        if (view != null)
                            view.searchKeyWordSuccess(keyWord,conversationList);
                    }
                });
    }

    /**
     * Returns true when a conversation must be hidden. That covers robot chats, and type 2 groups
     * that fail GroupHelper.isMyGroup or are flagged by GroupInfoUtil's send-permission or
     * dissolution checks. It also covers type 5 chats whose status is 14 or 0, or whose online
     * data ChatManger reports as offline for 24 hours. All other conversations that are not robot
     * chats are kept.
     */
    private boolean isFilterData(BCConversation conversation) {
        //机器人会话
        if (IdentityRecognitionUtils.isChatRobot(conversation)) {
            return true;
        }
        if (conversation.getChannel().getType() == 2) {
            //非正常的群聊
            if (!GroupHelper.isMyGroup(conversation.getChannelId()))
                return true;
            //全员禁言
            if (GroupInfoUtil.changeDisableSendPermission(conversation))
                return true;
            //已解散的群
            if (GroupInfoUtil.IsDissolutionGroup(conversation))
                return true;
        }
        //私聊的失效会话
        return conversation.getChannel().getType() == 5 && (conversation.getStatus() == 14
                || conversation.getStatus() == 0 ||
                ChatManger.getInstance().IsOffLine24Hours(conversation.getOnlineJson()));

    }



    /**
     * Sorts in place by send time, newest first.
     */
    private void sortChatItem(List<BCConversation> data) {
        Collections.sort(data, new Comparator<BCConversation>() {
            @Override
            public int compare(BCConversation o1, BCConversation o2) {
                // The long difference is mapped to 1, 0 or -1 instead of being cast to int, which
                // could lose its sign. Example: o1 sent at 100 and o2 at 200 give 100, so 1 is
                // returned and o1 is placed after the newer o2.
                long comparison = o2.getSendAtLong() - o1.getSendAtLong();
                return comparison > 0 ? 1 : (comparison == 0 ? 0 : -1);
            }
        });
    }
}
