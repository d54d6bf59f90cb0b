/*
 * Shows one category of search results, chosen by an integer search type in the launching intent,
 * and acts on the row the user taps. initData reads the extras, and for type 1001 it also hands
 * the presenter a participant list. initView styles the search bar and builds the adapter over
 * sourceData, and loadData puts the starting keyword into the field. Each text change calls
 * search, which sends the keyword to the presenter method for the current type. Results return
 * through the Listener callbacks, which rebuild sourceData only if the field still holds the
 * searched keyword. A tap can open a chat, a nested type-4 search, a profile or a group-owner
 * transfer, and a transfer can end by leaving the group.
 */
package com.lorritra.global.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Transition;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.AllUnReadNumChangedEvent;
import com.lorritra.global.event.model.ConversationEvent;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.LightText;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.user.ContactDBBean;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.ComprehensiveSearchPresenter;
import com.lorritra.global.ui.activity.search.groupinner.ParticipantChatListActivity;
import com.lorritra.global.ui.adapter.search.SearchAdapter;
import com.lorritra.global.ui.adapter.search.bean.content.BaseSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.ChatsSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.ContactsSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.FileSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.GroupChatSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.GroupParticipantSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.LocationSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.PrivateChatsSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.SingleChatSearchResult;
import com.lorritra.global.ui.adapter.search.bean.headfoot.SearchResultHead;
import com.lorritra.global.ui.adapter.search.bean.headfoot.SingleChatSearchResultHead;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.ResUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.lorritra.global.widget.SearchNoResultView;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The presenter made by setPresenter does the lookups and reports back through the Listener
 * methods here. Every success callback clears and refills the one shared list and then refreshes
 * the adapter. initListener attaches a listener to the adapter, and initView creates that adapter,
 * so initView must run before initListener.
 */
public class ComprehensiveSearchSubdivideActivity extends BaseMvpActivity<ComprehensiveSearchPresenter>
        implements ComprehensiveSearchPresenter.Listener{

    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search_text)
    EditText etSearchText;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.cl_search)
    LinearLayout clSearch;
    @BindView(R.id.bt_cancel)
    TextView btCancel;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rv_search_list)
    RecyclerView rvSearchList;
    @BindView(R.id.tv_no_match_result)
    SearchNoResultView tvNoMatchResult;
    @BindView(R.id.tv_net_hint)
    TextView tvNetHint;
    @BindView(R.id.recordHead)
    TextView tvRecordHead;

    /**
     * Channel searched by type 4, and the channel that deleteAndLeaveGroup leaves.
     */
    private String mChatChannelId;
    /**
     * Avatar list handed to the type-4 header row. A nested search opened from this screen always
     * gets a non-null list here.
     */
    private List<String> mConversationAvatar;//会话头像
    private String mConversationTitle;//会话标题
    /**
     * Keyword from the launching intent, written into the field by loadData. It may be null.
     */
    private String mKeyWord;
    /**
     * Picks the presenter call in search and the icon and hint in initSearchBar. It is -1 when the
     * intent has no type, and then search calls nothing.
     */
    private int mSearchType;
    //查询类型（1.联系人；2.群聊；3.聊天记录；4.聊天记录明细；5.文件；6.地理位置；7.与他人聊天记录；1001.群成员）
    private boolean isComprehensiveSearch;

    /**
     * 是否开启键盘 是为true 否为false
     */
    private boolean mOpenKeyBoard;

    /**
     * 是否为创建私聊选择联系人 是为true 否为false
     */
    private boolean mIs_create_private_chat;

    /**
     * Rows shown by the list: an optional header object followed by typed result beans. The
     * callbacks change this list in place and then call notifyDataSetChanged, so the adapter must
     * keep this same instance and not a copy.
     */
    private List<Object> sourceData;

    private SearchAdapter adapter;

    /**
     * This flag and the three below it are read from the extras only when the type is 1001, and
     * they steer what a tap on a participant row does.
     */
    private boolean isTransferGroup;//是否是转移群

    private boolean isExitGroup;//是否是要退出群组操作

    private boolean isViewChatLogs;

    private boolean isGroupOwner;

    @Override
    public ComprehensiveSearchPresenter setPresenter() {
        return new ComprehensiveSearchPresenter(this);
    }

    @Override
    public void initData() {
        // Every extra has a default, so a bare intent gives type -1, a null keyword and all flags
        // false.
        isComprehensiveSearch = getIntent().getBooleanExtra("isComprehensiveSearch",false);
        mSearchType = getIntent().getIntExtra("ComprehensiveSearchType", -1);
        mKeyWord = getIntent().getStringExtra("KeyWord");
        mOpenKeyBoard = getIntent().getBooleanExtra("OPEN_KEY_BOARD", false);
        mIs_create_private_chat = getIntent().getBooleanExtra("is_create_private_chat", false);
        mChatChannelId = getIntent().getStringExtra("ChatChannelId");
        mConversationAvatar = (List<String>) getIntent().getSerializableExtra("ConversationAvatar");
        mConversationTitle = getIntent().getStringExtra("ConversationTitle");

        // Participant search needs the list passed in the bundle. If the bundle is null the
        // presenter never gets it, and the four participant flags stay false.
        if (mSearchType == 1001) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                isTransferGroup = bundle.getBoolean("TRANSFER_GROUP", false);
                isExitGroup = bundle.getBoolean("EXIT_GROUP", false);
                isViewChatLogs = bundle.getBoolean("VIEW_CHAT_LOGS", false);
                // Read from the intent rather than the bundle, but only reached when the bundle
                // exists.
                isGroupOwner = getIntent().getBooleanExtra("isGroupOwner",false);
                List<ParticipantChannel> list = (List<ParticipantChannel>) bundle.getSerializable("ParticipantList");
                presenter.initGroupParticipantRepository(list);
            }
        }
    }

    @Override
    public void initView() {
        setTitleBarPadding(llTop);

        // Runs before the list setup. initSearchBar depends only on mSearchType, which initData
        // has already set.
        initSearchBar();

        initSearchResultListView();

        //触发键盘
        if (mOpenKeyBoard && etSearchText != null) {
            // The 200 ms delay gives the window time to settle before the field takes focus. The
            // runnable checks the field for null again because it runs later, when the view
            // binding may already have been cleared.
            etSearchText.postDelayed(()-> {
                if(etSearchText == null) return;
                etSearchText.requestFocus();
                openKeyboard(etSearchText);

            }, 200);
        }

    }

    @Override
    public void initListener() {
        //会话删除后重新搜索
        addDisposable(RxBus.getInstance().toObservable(ConversationEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConversationEvent>() {
                    @Override
                    public void accept(ConversationEvent conversationEvent) throws Exception {
                        if (conversationEvent.isDelete) {
                            search(null);
                        }
                    }
                }));

        // Shared element transitions exist from API 21. On older versions only the delayed
        // keyboard request in initView applies.
        if (Build.VERSION.SDK_INT >= 21) {
            //监听共享元素动画结束，自动弹出小键盘
            getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // The listener removes itself first, so the keyboard is raised only for the
                    // first enter transition and not on later ones.
                    getWindow().getSharedElementEnterTransition().removeListener(this);
                    if(etSearchText == null) return;
                    etSearchText.postDelayed(()-> {
                        if(etSearchText == null) return;
                        etSearchText.requestFocus();
                        openKeyboard(etSearchText);

                    }, 200);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                }

                @Override
                public void onTransitionPause(Transition transition) {
                }

                @Override
                public void onTransitionResume(Transition transition) {
                }
            });
        }

        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including a programmatic setText, starts a new search. An empty
                // string falls through to the field text in search, which is also empty.
                search(s.toString());
            }
        });

        adapter.setAdapterListener(new SearchAdapter.AdapterListener() {
            // In pick mode this returns the chosen contact to the caller. If the contact is not in
            // the local store, nothing happens and the page stays open. Outside pick mode, a saved
            // contact opens a chat built from its stored record, and any other result opens its
            // conversation.
            @Override
            public void onClickContacts(ContactsSearchResult bean) {
                //跳转到聊天
                if (mIs_create_private_chat) {
                    //intent 返回所选联系人
                    Intent v = new Intent();
                    ContactDBBean b = LocalRepository.getInstance().getContactByFriendId(bean.getTargetUserId());
                    if(b!=null) {
                        v.putExtra("selected_contact", ObjUtil.convert(b));
                        setResult(RESULT_OK, v);
                        finish();
                    }
                } else {
                    if (bean.isContacts()){
                        ContactDBBean contactDBBean = LocalRepository.getInstance().getContactByFriendId(bean.getTargetUserId());
                        if (contactDBBean != null) {
                            ContentBean contentBean = ObjUtil.convert(contactDBBean);
                            AppRouterUtil.toChatActivity(mActivity,contentBean);
                        }
                    } else {
                        // getSession may return null when neither the live session store nor the
                        // result has a conversation. The click is then ignored, and the handlers
                        // below follow the same rule.
                        BCConversation session = getSession(bean.conversationId, bean);
                        if(session == null) return;
                        AppRouterUtil.toChatActivity(mActivity, session);
                    }
                }
            }

            @Override
            public void onClickPrivateChats(PrivateChatsSearchResult bean) {
                super.onClickPrivateChats(bean);
                BCConversation session = getSession(bean.conversationId, bean);
                if(session == null) return;
                AppRouterUtil.toChatActivity(mActivity, session);
            }

            @Override
            public void onClickGroupChat(GroupChatSearchResult bean) {
                super.onClickGroupChat(bean);
                BCConversation session = getSession(bean.getChatChanelId(), bean);
                if(session == null) return;
                AppRouterUtil.toChatActivity(mActivity, session);
            }

            @Override
            public void onClickChats(ChatsSearchResult bean) {
                super.onClickChats(bean);
                BCConversation session = getSession(bean.getChatChanelId(), bean);
                if(session == null) return;
                // With exactly one matching message, the chat opens focused on that message, or
                // unfocused if no last message is present. With two or more, for example a count
                // of 3, a nested type-4 search opens for that channel with the current field text.
                if (bean.getRelativeRecordCount() == 1) {
                    //一条 直接跳转
                    String foucsMsgLocalId = bean.getLastMessage() != null?bean.getLastMessage().getMsgLocalId():null;
                    AppRouterUtil.toChatActivity(mActivity, session, foucsMsgLocalId);
                } else {
                    //多条 跳转子查询
                    LightText mainInfo = bean.getMainInfo();
                    // An empty title is passed when the result has no main info line, so the
                    // nested page's header shows no text.
                    String title = mainInfo != null ? mainInfo.getText() : "";
                    enterComprehensiveSearchSubdivideActivity(4,
                            etSearchText.getText().toString(), bean.getChatChanelId(), bean.getAvatarUrlList(), title);
                }
            }

            @Override
            public void onClickSingleChat(SingleChatSearchResult bean) {
                super.onClickSingleChat(bean);
                // Single-message, file and location results all open the chat focused on their own
                // local message id.
                BCConversation session = getSession(bean.getChatChanelId(), bean);
                if(session == null) return;
                AppRouterUtil.toChatActivity(mActivity, session, bean.getLocalMessageId());
            }

            @Override
            public void onClickFile(FileSearchResult bean) {
                super.onClickFile(bean);
                BCConversation session = getSession(bean.getChatChanelId(), bean);
                if(session == null) return;
                AppRouterUtil.toChatActivity(mActivity, session, bean.getLocalMessageId());
            }

            @Override
            public void onClickLocation(LocationSearchResult bean) {
                super.onClickLocation(bean);
                BCConversation session = getSession(bean.getChatChanelId(), bean);
                if(session == null) return;
                AppRouterUtil.toChatActivity(mActivity, session, bean.getLocalMessageId());
            }

            @Override
            public void onClickGroupParticipant(GroupParticipantSearchResult bean) {
                super.onClickGroupParticipant(bean);
                // Transfer mode takes priority over every other action on a participant. It asks
                // for confirmation, and the row does not open a profile.
                if (isTransferGroup) {
                    showTransferGroupOwnerDialog(bean.getParticipantChannel());
                    return;
                }

                // Chat-log mode opens that member's messages in this channel, identified by
                // channel id and user id.
                if(isViewChatLogs) {
                    ParticipantChannel p = bean.getParticipantChannel();
                    Intent intent= new Intent(mContext, ParticipantChatListActivity.class);
                    intent.putExtra("ChannelId", p.getChannelId());
                    intent.putExtra("UserId", p.getUserId());
                    startActivityWithAnim(intent);
                    return;
                }

                MUserInfo myUserInfo = WeTalkCacheUtil.readUserInfo();
                BCConversation session = getSession(bean.getChatChanelId(), bean);

                boolean isMySelf = myUserInfo != null
                        && myUserInfo.getId().equals(bean.getParticipantChannel().getUserId());

                // A member's profile counts as hidden only when a conversation was found and its
                // channel has hidePersonalInfo equal to 1. With a null session, the full profile
                // is shown.
                boolean isGroupMemberBanned = session != null
                        && session.getChannel() != null
                        && session.getChannel().getHidePersonalInfo() == 1;

                // Only one of three conditions is needed for the full profile: the tapped member
                // is the current user, the viewer is the group owner, or the channel does not hide
                // personal info. For example, a non-owner tapping another member in a channel with
                // hidePersonalInfo 1 gets the restricted profile screen.
                if(isMySelf || isGroupOwner || !isGroupMemberBanned) {
                    Intent intent= new Intent(mContext, NewFriendInfoActivity.class);
                    intent.putExtra("intentFrom","GroupMemberActivity");
                    intent.putExtra("UserInfo", bean.getParticipantChannel().getUser());
                    startActivityWithAnim(intent);
                } else {
                    Intent intent= new Intent(mContext, FriendInfoBanViewActiviy.class);
                    intent.putExtra("UserInfo", bean.getParticipantChannel().getUser());
                    startActivityWithAnim(intent);
                }
            }
        });
    }

    /**
     * 搜索
     */
    private void search(String str) {
        // A null or empty argument uses the field's current text, so search(null) re-runs whatever
        // the user has typed. Example: search(null) with "abc" in the field searches "abc".
        String keyWord = TextUtils.isEmpty(str) ? etSearchText.getText().toString() : str;
        // A keyword that is only whitespace counts as empty for the clear button, but it is still
        // sent to the presenter unchanged.
        ivClear.setVisibility(TextUtils.isEmpty(keyWord.trim()) ? View.GONE : View.VISIBLE);
        //查询类型（1.联系人；2.群聊；3.聊天记录；4.聊天记录明细（当relativeRecordCount >1）；5.文件文件；6.地理位置；7.与他人聊天记录）
        switch (mSearchType){
            case 1:
                //综合搜索 联系人
                presenter.searchContacts(keyWord);
                break;
            case 7:
                //综合搜索 与他人聊天记录
                presenter.searchPrivateChats(keyWord);
                break;
            case 2:
                //综合搜索 群聊
                presenter.searchGroupChat(keyWord);
                break;
            case 3:
                //综合搜索 聊天记录
                presenter.searchChatHistory(keyWord);
                break;
            //个人或群
            case 4:

                // Type 4 limits the chat-history search to mChatChannelId. The results arrive in
                // searchChatHistoryIndividualSuccess, not searchChatHistorySuccess.
                presenter.searchChatHistory(mChatChannelId, keyWord);
                break;
            case 5:
                //综合搜索 文件
                presenter.searchFileHistory(keyWord);
                break;
            case 6:
                //综合搜索 地理位置
                presenter.searchLocationHistory(keyWord);
                break;
            case 1001:
                presenter.searchGroupParticipant(keyWord);
                break;
        }
        //关键字为空时隐藏无结果提示
        if (TextUtils.isEmpty(keyWord.trim())) {
            // This runs after the presenter call and hides the hint for a blank query. A result
            // callback that arrives later also hides it, because it checks the trimmed field text.
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * The live session from SessionHelper comes first, and the conversation carried by the result
     * is used when none is found. The result can be null, and every caller checks for that.
     */
    private BCConversation getSession(String channelId, BaseSearchResult searchResult) {
        BCConversation session = SessionHelper.getSession(channelId);
        return session != null ? session : searchResult.bcConversation;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comprehensive_search_subdivide;
    }

    @Override
    public void loadData() {
        // Setting the text fires the TextWatcher from initListener if it is already attached, and
        // that starts the first search with the passed-in keyword.
        super.loadData();
        //展示关键字
        etSearchText.setText(mKeyWord);
        if (mKeyWord != null) {
            // Moves the cursor to the end of the keyword so typing appends to it.
            etSearchText.setSelection(mKeyWord.length());
        }
    }

    /**
     * 初始化搜索栏样式
     */
    private void initSearchBar() {
        int iconSrc;
        String etHint = ResUtil.getString(R.string.comprehensive_search_bar_hint);
        // Type 1001 and unknown types take the default branch: a generic icon and the generic hint
        // string set above.
        switch (mSearchType) {
            case 1:
                iconSrc = R.drawable.type_search_contact;
                etHint = ResUtil.getString(R.string.comprehensive_search_bar_hint_contacts);
                break;
            case 2:
                iconSrc = R.drawable.type_search_group;
                etHint = ResUtil.getString(R.string.comprehensive_search_bar_hint_group_chat);
                break;
            case 7:
                iconSrc = R.drawable.icon_contacts_private_chat;
                etHint = ResUtil.getString(R.string.comprehensive_search_bar_hint_private_chats);
                break;
            case 3:
                iconSrc = R.drawable.type_search_chat_history;
                etHint = ResUtil.getString(R.string.comprehensive_search_bar_hint_chat_history);
                break;
            case 4:
                iconSrc = R.drawable.icon_search_contact2;
                etHint = ResUtil.getString(R.string.comprehensive_search_bar_hint_chat_history);
                // Only the single-conversation search shows the record header, which holds the
                // conversation title passed in the intent.
                tvRecordHead.setVisibility(View.VISIBLE);
                tvRecordHead.setText(mConversationTitle);
                break;
            case 5:
                iconSrc = R.drawable.type_search_file;
                etHint = ResUtil.getString(R.string.comprehensive_search_bar_hint_file);
                break;
            case 6:
                iconSrc = R.drawable.type_search_location;
                etHint = ResUtil.getString(R.string.comprehensive_search_bar_hint_location);
                break;
            default:
                iconSrc = R.drawable.icon_chats_search;
                break;
        }
        ivSearch.setImageResource(iconSrc);
        etSearchText.setHint(etHint);
    }

    private void initSearchResultListView() {
        //搜索结果集
        sourceData = new ArrayList<>();
        // The adapter and the callbacks share sourceData, so it has to exist before any search
        // result arrives.
        adapter = new SearchAdapter(sourceData);
        rvSearchList.setLayoutManager(new LinearLayoutManager(rvSearchList.getContext()));
        rvSearchList.setAdapter(adapter);
    }

    @OnClick({R.id.iv_back, R.id.iv_clear, R.id.bt_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // On API 21 and later, onBackPressed finishes through the return transition, so
                // the shared element animates back. Older versions use the base class exit
                // animation.
                if (Build.VERSION.SDK_INT >= 21) {
                    super.onBackPressed();
                } else {
                    finishActivityWithAnim();
                }
                break;
            case R.id.iv_clear:
                // Clearing the text triggers the TextWatcher. search then runs with an empty
                // keyword, which hides the clear button and the no-result hint.
                etSearchText.setText("");
                break;
            case R.id.bt_cancel:
                // A page opened as part of the comprehensive search flow returns to the main
                // screen. Nested pages opened by this class never set the flag, so their cancel
                // button just closes them.
                if(isComprehensiveSearch) {
                    AppRouterUtil.toMainActivity(this);
                    return;
                }
                finishActivityWithAnim();
                break;
        }
    }

    @Override
    public void searchContactsSuccess(String keyWord, List<ContactsSearchResult> result) {
        // Stale results still clear the list. If results for "ab" arrive while the field reads
        // "abc", the keywords differ, so nothing is added, and since the field is not blank the
        // no-result view is shown until the "abc" callback arrives.
        sourceData.clear();
        // An empty result skips the header, so an empty list never shows a lone section title.
        if (!result.isEmpty()) {
            //是否输入框关键字变了 判断关键字没变代表查询完成
            if (etSearchText.getText().toString().equals(keyWord)) {
                sourceData.add(new SearchResultHead(ResUtil.getString(R.string.comprehensive_search_head_contacts)));
                sourceData.addAll(result);
            }
        }
        adapter.notifyDataSetChanged();

        //提示没有匹配结果
        if (!TextUtils.isEmpty(etSearchText.getText().toString().trim()) && sourceData.isEmpty()) {
            tvNoMatchResult.setType(5);
            tvNoMatchResult.setVisibility(View.VISIBLE);
        } else {
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void searchPrivateChatsSuccess(String keyWord, List<PrivateChatsSearchResult> result) {
        sourceData.clear();
        if (!result.isEmpty()) {
            //是否输入框关键字变了 判断关键字没变代表查询完成
            if (etSearchText.getText().toString().equals(keyWord)) {
                sourceData.add(new SearchResultHead(ResUtil.getString(R.string.comprehensive_search_head_private_chat_history)));
                sourceData.addAll(result);
            }
        }
        adapter.notifyDataSetChanged();

        //提示没有匹配结果
        if (!TextUtils.isEmpty(etSearchText.getText().toString().trim()) && sourceData.isEmpty()) {
            tvNoMatchResult.setType(10);
            tvNoMatchResult.setVisibility(View.VISIBLE);
        } else {
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void searchGroupChatSuccess(String keyWord, List<GroupChatSearchResult> result) {
        sourceData.clear();
        if (!result.isEmpty()) {
            if (etSearchText.getText().toString().equals(keyWord)) {
                sourceData.add(new SearchResultHead(ResUtil.getString(R.string.comprehensive_search_head_group_chat)));
                sourceData.addAll(result);
            }
        }
        adapter.notifyDataSetChanged();

        //提示没有匹配结果
        if (!TextUtils.isEmpty(etSearchText.getText().toString().trim()) && sourceData.isEmpty()) {
            tvNoMatchResult.setType(6);
            tvNoMatchResult.setVisibility(View.VISIBLE);
        } else {
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void searchChatHistorySuccess(String keyWord, List<ChatsSearchResult> result) {
        sourceData.clear();
        if (!result.isEmpty()) {
            if (etSearchText.getText().toString().equals(keyWord)) {
                sourceData.add(new SearchResultHead(ResUtil.getString(R.string.comprehensive_search_head_chat_history)));
                sourceData.addAll(result);
            }
        }
        adapter.notifyDataSetChanged();

        //提示没有匹配结果
        if (!TextUtils.isEmpty(etSearchText.getText().toString().trim()) && sourceData.isEmpty()) {
            tvNoMatchResult.setType(0);
            tvNoMatchResult.setVisibility(View.VISIBLE);
        } else {
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void searchChatHistoryIndividualSuccess(String keyWord, List<SingleChatSearchResult> result) {
        sourceData.clear();
        if (!result.isEmpty()) {
            if (etSearchText.getText().toString().equals(keyWord)) {
                // The single-conversation search uses a header built from the conversation's
                // avatars and title instead of a text section header.
                sourceData.add(new SingleChatSearchResultHead(mConversationAvatar, mConversationTitle));
                sourceData.addAll(result);
            }
        }
        adapter.notifyDataSetChanged();

        //提示没有匹配结果
        if (!TextUtils.isEmpty(etSearchText.getText().toString().trim()) && sourceData.isEmpty()) {
            tvNoMatchResult.setType(0);
            tvNoMatchResult.setVisibility(View.VISIBLE);
        } else {
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Failure callbacks here leave the current rows and the hint as they were.
     */
    @Override
    public void searchChatHistoryFail() {

    }

    @Override
    public void searchChatHistoryIndividualFail() {

    }

    @Override
    public void searchContactsFail() {

    }

    @Override
    public void searchGroupChatFail() {

    }

    @Override
    public void searchPrivateChatsFail() {

    }

    @Override
    public void searchFileHistorySuccess(String keyWord, List<FileSearchResult> result) {
        sourceData.clear();
        if (!result.isEmpty()) {
            if (etSearchText.getText().toString().equals(keyWord)) {
                sourceData.add(new SearchResultHead(ResUtil.getString(R.string.comprehensive_search_head_file)));
                sourceData.addAll(result);
            }
        }
        adapter.notifyDataSetChanged();

        //提示没有匹配结果
        if (!TextUtils.isEmpty(etSearchText.getText().toString().trim()) && sourceData.isEmpty()) {
            tvNoMatchResult.setType(3);
            tvNoMatchResult.setVisibility(View.VISIBLE);
        } else {
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void searchFileHistoryFail() {

    }

    @Override
    public void searchLocationHistorySuccess(String keyWord, List<LocationSearchResult> result) {
        sourceData.clear();
        if (!result.isEmpty()) {
            if (etSearchText.getText().toString().equals(keyWord)) {
                sourceData.add(new SearchResultHead(ResUtil.getString(R.string.comprehensive_search_head_location)));
                sourceData.addAll(result);
            }
        }
        adapter.notifyDataSetChanged();

        //提示没有匹配结果
        if (!TextUtils.isEmpty(etSearchText.getText().toString().trim()) && sourceData.isEmpty()) {
            tvNoMatchResult.setType(7);
            tvNoMatchResult.setVisibility(View.VISIBLE);
        } else {
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void searchLocationHistoryFail() {

    }

    @Override
    public void searchFail() {

    }

    @Override
    public void searchSuccess(String keyWord, List<Object> result) {

    }

    /**
     * Participant results are added with no header row. The no-result view is shown without a
     * setType call, so it keeps whatever type it already had.
     */
    @Override
    public void searchGroupParticipantSuccess(String keyWord, List<GroupParticipantSearchResult> result) {
        sourceData.clear();
        if (!result.isEmpty()) {
            //是否输入框关键字变了 判断关键字没变代表查询完成
            if (etSearchText.getText().toString().equals(keyWord)) {
                sourceData.addAll(result);
            }
        }
        adapter.notifyDataSetChanged();

        //提示没有匹配结果
        if (!TextUtils.isEmpty(etSearchText.getText().toString().trim()) && sourceData.isEmpty()) {
            tvNoMatchResult.setVisibility(View.VISIBLE);
        } else {
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void searchGroupParticipantFail() {

    }

    /**
     * Opens a fresh instance of this class as a single-conversation search with the keyboard
     * requested. A null avatar list is replaced with an empty one so the serializable extra is
     * never null. isComprehensiveSearch is not set, so that page's cancel button simply closes it.
     */
    private void enterComprehensiveSearchSubdivideActivity(int searchType, String keyWord, String groupChanelId, List<String> conversationAvatar, String conversationTitle){
        if (conversationAvatar == null) {
            conversationAvatar = new ArrayList<>();
        }
        Intent intent = new Intent();
        intent.setClass(mContext,ComprehensiveSearchSubdivideActivity.class);
        intent.putExtra("ComprehensiveSearchType",searchType);
        intent.putExtra("KeyWord",keyWord);
        intent.putExtra("OPEN_KEY_BOARD",true);
        intent.putExtra("ChatChannelId",groupChanelId);
        intent.putExtra("ConversationTitle",conversationTitle);
        intent.putExtra("ConversationAvatar", (Serializable) conversationAvatar);
        startActivityWithAnim(intent);
    }

    private void showTransferGroupOwnerDialog(ParticipantChannel participantChannel) {
        // Locale.US fixes the formatting locale for the placeholder, and the member's user name is
        // inserted into the prompt.
        String message = String.format(Locale.US, getString(R.string.group_set_new_owner), participantChannel.getUserName());
        IOSDialogUtil.showAlert(this,
                getResources().getString(R.string.prompt),
                message,
                mContext.getResources().getString(R.string.cancel),
                (dialog, which) -> dialog.dismiss(),
                getResources().getString(R.string.complaint_notice_dialog_posstr),
                (dialog, which) -> {
                    // On confirm, the presenter transfers ownership of the member's channel to
                    // that member. The result arrives in transferGroupOwnerSucess or
                    // transferGroupOwnerFail.
                    presenter.transferGroupOwner(this, participantChannel.getChannelId(),
                            participantChannel.getUserId());
                    dialog.dismiss();
                }, false);
    }

    @Override
    public void transferGroupOwnerSucess(final String channelId, String userId) {

        // Tells other screens the group changed owner and who the new owner is. This is posted
        // before any screens are closed.
        GroupInfoEditEvent groupInfoEditEvent = new GroupInfoEditEvent(channelId);
        groupInfoEditEvent.groupTransfer = true;
        groupInfoEditEvent.userId = userId;
        RxBus.getInstance().post(groupInfoEditEvent);

        // If the user is transferring ownership in order to leave, leaving follows the successful
        // transfer. Otherwise, screens are finished until the group details screen is reached.
        if (isTransferGroup && isExitGroup) {
            deleteAndLeaveGroup();
        } else {
            //依次关闭堆栈中的Activity，直到群详情页
            while (AppUtils.getApplication().activitys.size() != 0 ) {
                //得到当前Activity
                final Activity peek = AppUtils.getApplication().activitys.poll();
                if (peek instanceof GroupDetailsActivity) {
                    break;
                } else {
                    if (!peek.isFinishing()) {
                        peek.finish();
                    }
                }
            }
        }
    }

    public void deleteAndLeaveGroup() {
        final String mChannelId = mChatChannelId;
        // With no channel id there is nothing to leave, so the method returns before showing the
        // progress dialog.
        if (TextUtils.isEmpty(mChannelId)) {
            return;
        }

        KProgressHUD progressHUD = ProgressHUD.show(ComprehensiveSearchSubdivideActivity.this);

        // Local cleanup runs inside flatMap, so it happens only after leaveGroup emits a response.
        // It deletes the channel's messages, its chat files and its chat record, and signals that
        // the unread total changed. The map is then re-wrapped so the success handler still
        // receives it.
        GroupApiFactory.getInstance().leaveGroup(mChannelId).flatMap(map -> {
            LocalRepository.getInstance().deleteAllMessageDBByChannelId(mChannelId);
            FileUtil.deleteChatFileByChannelId(mChannelId);
            LocalRepository.getInstance().deleteChat(mChannelId);
            RxBus.getInstance().post(new AllUnReadNumChangedEvent());

            return RxSchedulerUtils.createData(map);
        }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(new ResponseSubscriber<Map>() {
            @Override
            protected void onSuccess(Map data) {
                progressHUD.dismiss();
                ToastUtils.show(getString(R.string.tips_you_have_back_group));

                // Posts a delete event that names the channel. This page's own ConversationEvent
                // subscriber also receives it and re-runs the current search.
                ConversationEvent conversationEvent = new ConversationEvent(new BCConversation());
                conversationEvent.isDelete = true;
                conversationEvent.deletedChannelIds = new ArrayList<>();
                conversationEvent.deletedChannelIds.add(mChannelId);
                RxBus.getInstance().post(conversationEvent);
                // Deletes the chat record a second time, after subscribers have been told the
                // conversation is gone.
                LocalRepository.getInstance().deleteChat(mChannelId);

                GroupInfoEditEvent event = new GroupInfoEditEvent(mChannelId);
                event.isDeleteLeaveGroupSucess = true;
                RxBus.getInstance().post(event);

                // Finishes activities one by one until MainActivity is polled, which leaves the
                // user on the main screen. MainActivity is taken out of the collection but not
                // finished.
                while (AppUtils.getApplication().activitys.size()!=0) {//得到当前Activity
                    Activity peek = AppUtils.getApplication().activitys.poll();
                    if (peek instanceof MainActivity) {
                        break;
                    } else {
                        if (!peek.isFinishing()) {
                            peek.finish();
                        }
                    }
                }
            }

            @Override
            protected void onFail(String message) {
                // On failure, the progress dialog is closed and the server message is shown. If no
                // response was emitted, the local cleanup in flatMap did not run.
                progressHUD.dismiss();
                ToastUtils.show(message);
            }
        });

    }

    @Override
    public void transferGroupOwnerFail() {

    }

}
