/*
 * Provides a combined search screen: each edit of the search field sends the text to
 * ComprehensiveSearchPresenter, and the combined result list comes back through searchSuccess.
 * That list is shown in a RecyclerView through SearchAdapter. sourceData is the one list that both
 * this activity and the adapter hold, so every refresh clears or refills it and then calls
 * notifyDataSetChanged. Taps on result rows open a chat screen, while taps on section footers or
 * category buttons open ComprehensiveSearchSubdivideActivity with a numeric type. When
 * openTypeSearch is set and the text is blank, a panel of category buttons replaces the result
 * list. Results that arrive for text no longer in the field are dropped.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Transition;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.RxBus;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.ConversationEvent;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.model.bean.LightText;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.user.ContactDBBean;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.presenter.ComprehensiveSearchPresenter;
import com.lorritra.global.ui.adapter.search.SearchAdapter;
import com.lorritra.global.ui.adapter.search.bean.content.BaseSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.ChatsSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.ContactsSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.FileSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.GroupChatSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.GroupParticipantSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.LocationSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.OfficialRobotSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.PrivateChatsSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.SingleChatSearchResult;
import com.lorritra.global.ui.adapter.search.bean.headfoot.ChatsSearchResultFoot;
import com.lorritra.global.ui.adapter.search.bean.headfoot.ContactsSearchResultFoot;
import com.lorritra.global.ui.adapter.search.bean.headfoot.FileSearchResultFoot;
import com.lorritra.global.ui.adapter.search.bean.headfoot.GroupChatSearchResultFoot;
import com.lorritra.global.ui.adapter.search.bean.headfoot.LocationSearchResultFoot;
import com.lorritra.global.ui.adapter.search.bean.headfoot.PrivateChatsSearchResultFoot;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's Listener, but only searchSuccess and searchFail change the screen; the
 * per-category callbacks further down have empty bodies.
 */
public class ComprehensiveSearchActivity extends BaseMvpActivity<ComprehensiveSearchPresenter> implements ComprehensiveSearchPresenter.Listener {
    /**
     * Intent extra key for a boolean that turns on the category-button panel for blank input; it
     * is read in initData.
     */
    public static final String OPEN_TYPE_SEARCH = "OPEN_TYPE_SEARCH";
    @BindView(R.id.ll_search_type)
    LinearLayout llSearchType;

    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_no_match_result)
    TextView tvNoMatchResult;

    @BindView(R.id.cl_search)
    LinearLayout clSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search_text)
    EditText etSearchText;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.bt_cancel)
    TextView btCancel;
    @BindView(R.id.rv_search_list)
    RecyclerView rvSearchList;

    /**
     * Shared-element transition names for the search bar container, its icon and its text field;
     * initTransition assigns them to those three views.
     */
    public static final String LL_SEARCH = "ll_Search";
    public static final String IV_SEARCH = "iv_Search";
    public static final String TV_SEARCH = "tv_Search";

    /**
     * Taken from the launching intent; when false, the category panel is never made visible and
     * the result list stays shown.
     */
    private boolean openTypeSearch;
    /**
     * Backing list handed to SearchAdapter by reference, so changing it here changes what the
     * adapter shows after a notifyDataSetChanged.
     */
    private List<Object> sourceData;
    private SearchAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_comprehensive_search;
    }

    @Override
    public ComprehensiveSearchPresenter setPresenter() {
        return new ComprehensiveSearchPresenter(this);
    }

    @Override
    public void initData() {
        // Defaults to false when the launching intent lacks the extra.
        openTypeSearch = getIntent().getBooleanExtra(OPEN_TYPE_SEARCH, false);
    }

    @Override
    public void initView() {
        setTitleBarPadding(llTop);

        // Builds sourceData and adapter; search and setAdapterListener both dereference them, so
        // this must run before either is reached.
        initSearchResultListView();

        initTransition();

        // Chooses the starting view from the current field text: blank text in type-search mode
        // shows the category panel and hides the list and the no-match label, and any other case
        // shows the list.
        if (openTypeSearch) {
            if(TextUtils.isEmpty(etSearchText.getText().toString().trim())){
                llSearchType.setVisibility(View.VISIBLE);
                rvSearchList.setVisibility(View.INVISIBLE);
                tvNoMatchResult.setVisibility(View.INVISIBLE);
            }else {
                llSearchType.setVisibility(View.INVISIBLE);
                rvSearchList.setVisibility(View.VISIBLE);
            }
        } else {
            llSearchType.setVisibility(View.INVISIBLE);
            rvSearchList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        //处理 event  如果 ConversationEvent 里面的 isDelete true  重新搜索并通知 adapter 更新
        addDisposable(RxBus.getInstance().toObservable(ConversationEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConversationEvent>() {
                    @Override
                    public void accept(ConversationEvent event) throws Exception {
                        if(event.isDelete){
                            search(null);
                        }
                    }
                }));
        // Shared-element transitions exist only from Lollipop on, so the keyboard-opening listener
        // is attached only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // Removes itself so focus and the keyboard are requested only after the first
                    // enter transition, not on later ones.
                    getWindow().getSharedElementEnterTransition().removeListener(this);
                    if (etSearchText == null) {
                        return;
                    }  etSearchText.postDelayed(() -> {
                        if (etSearchText != null) {
                            etSearchText.requestFocus();
                            openKeyboard(etSearchText);
                        }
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

        // Every edit, including the setText("") done by the clear button, ends in a new search
        // with the full text.
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                search(editable.toString());
            }
        });

        // Footer taps map to subdivided-search types as follows: contacts 1, group chats 2, chat
        // records 3, files 5, locations 6, private chats 7. Each passes the field's current text
        // as the keyword. Type 4 is used only for a single conversation's records in onClickChats.
        adapter.setAdapterListener(new SearchAdapter.AdapterListener() {
            @Override
            public void onClickContactsFoot(ContactsSearchResultFoot itemObject) {
                super.onClickContactsFoot(itemObject);
                enterComprehensiveSearchSubdivideActivity(1, etSearchText.getText().toString());
            }

            @Override
            public void onClickPrivateChatsFoot(PrivateChatsSearchResultFoot itemObject) {
                super.onClickPrivateChatsFoot(itemObject);
                enterComprehensiveSearchSubdivideActivity(7, etSearchText.getText().toString());
            }


            @Override
            public void onClickGroupChatFoot(GroupChatSearchResultFoot itemObject) {
                super.onClickGroupChatFoot(itemObject);
                enterComprehensiveSearchSubdivideActivity(2, etSearchText.getText().toString());
            }

            @Override
            public void onClickChatsFoot(ChatsSearchResultFoot itemObject) {
                super.onClickChatsFoot(itemObject);
                enterComprehensiveSearchSubdivideActivity(3, etSearchText.getText().toString());

            }

            @Override
            public void onClickFileFoot(FileSearchResultFoot itemObject) {
                super.onClickFileFoot(itemObject);
                enterComprehensiveSearchSubdivideActivity(5, etSearchText.getText().toString());
            }

            @Override
            public void onClickLocationFoot(LocationSearchResultFoot itemObject) {
                super.onClickLocationFoot(itemObject);

                enterComprehensiveSearchSubdivideActivity(6, etSearchText.getText().toString());
            }

            @Override
            public void onClickOfficialRobot(OfficialRobotSearchResult result) {
                super.onClickOfficialRobot(result);
                // Robots are resolved by their channelId field rather than a conversation id.
                BCConversation session = getSession(result.channelId,result);
                if (session != null) {
                    AppRouterUtil.toChatActivity(mActivity, session);
                }
            }

            @Override
            public void onClickContacts(ContactsSearchResult result) {
                super.onClickContacts(result);

                // Prefers a locally stored contact found by the target user id and opens the chat
                // from a converted ContentBean; if none exists, it falls back to a conversation
                // session.
                ContactDBBean contact = LocalRepository.getInstance().getContactByFriendId(result.getTargetUserId());

                if (contact != null) {
                    ContentBean contactDataFriendsBean = ObjUtil.convert(contact);
                    AppRouterUtil.toChatActivity(mActivity, contactDataFriendsBean);
                } else {
                    BCConversation session = getSession(result.conversationId, result);
                    if (session != null) {
                        AppRouterUtil.toChatActivity(mActivity, session);
                    }
                }
            }

            @Override
            public void onClickPrivateChats(PrivateChatsSearchResult result) {
                super.onClickPrivateChats(result);
                BCConversation session = getSession(result.conversationId, result);
                if (session != null) {
                    AppRouterUtil.toChatActivity(mActivity, session);
                }
            }

            @Override
            public void onClickGroupChat(GroupChatSearchResult result) {
                super.onClickGroupChat(result);

                // Unlike the robot and contact cases, this opens ChatActivity directly with the
                // session as a "BCConversation" extra; nothing opens when no session can be found.
                BCConversation session = getSession(result.getChatChanelId(), result);
                if (session != null) {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("BCConversation", session);
                    startActivityWithAnim(intent);
                }
            }

            @Override
            public void onClickChats(ChatsSearchResult result) {
                super.onClickChats(result);
                // The related-record count decides the target. With exactly one match the chat
                // opens and scrolls to that message. With, say, 5 matches, a type-4 subdivided
                // search lists them for that channel.
                int count = result.getRelativeRecordCount();

                BCConversation session = getSession(result.getChatChanelId(), result);
                if (session == null) {
                    return;
                }
                if (count == 1) {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("BCConversation", session);
                    MyMessage message = result.getLastMessage();
                    // The scroll extra is added only when a last message exists; otherwise the
                    // chat opens without a target position.
                    if (message != null) {
                        intent.putExtra("SCROLL_TO_POSITION_BY_ID", message.getMsgLocalId());
                    }
                    startActivityWithAnim(intent);
                } else {

                    LightText mainInfo = result.getMainInfo();
                    // Defaults to an empty title so the extra is never null when the result has no
                    // main info.
                    String conversationTitle = "";
                    if (mainInfo != null) {
                        conversationTitle = mainInfo.getText();
                    }
                    enterComprehensiveSearchSubdivideActivity(4, etSearchText.getText().toString(), result.getChatChanelId(), result.getAvatarUrlList(), conversationTitle);
                }
            }

            @Override
            public void onClickFile(FileSearchResult result) {
                super.onClickFile(result);
                BCConversation session = getSession(result.getChatChanelId(), result);
                if (session != null) {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("BCConversation", session);
                    // Passes the file message's local id so the chat opens scrolled to it.
                    intent.putExtra("SCROLL_TO_POSITION_BY_ID", result.getLocalMessageId());
                    startActivityWithAnim(intent);
                }
            }

            @Override
            public void onClickLocation(LocationSearchResult result) {
                super.onClickLocation(result);

                BCConversation session = getSession(result.getChatChanelId(), result);
                if (session != null) {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("BCConversation", session);
                    // Passes the location message's local id so the chat opens scrolled to it.
                    intent.putExtra("SCROLL_TO_POSITION_BY_ID", result.getLocalMessageId());
                    startActivityWithAnim(intent);
                }
            }
        });
    }

    /**
     * Runs one search round. A null or empty argument is replaced by the field text, which is
     * never null, so the trim calls are safe. The list is emptied first so old results do not stay
     * on screen while the presenter works. The clear icon shows only for non-blank text. The
     * presenter is called even for blank text.
     */
    private void search(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            keyWord = etSearchText.getText().toString();
        }
        sourceData.clear();

        adapter.notifyDataSetChanged();
        ivClear.setVisibility(TextUtils.isEmpty(keyWord.trim()) ? View.GONE : View.VISIBLE);
        presenter.searchKeyWord(keyWord);
        // Matches the starting layout in initView: blank text in type-search mode shows the
        // category panel. The no-match label is hidden only here; for non-blank text its state is
        // left to searchSuccess.
        if (openTypeSearch) {
            if(TextUtils.isEmpty(keyWord.trim())){
                llSearchType.setVisibility(View.VISIBLE);
                rvSearchList.setVisibility(View.INVISIBLE);
                tvNoMatchResult.setVisibility(View.INVISIBLE);
            }else {
                llSearchType.setVisibility(View.INVISIBLE);
                rvSearchList.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Returns the session SessionHelper holds for the channel if there is one, otherwise the
     * session carried inside the result; the result may be null, which is why every caller checks
     * it.
     */
    private BCConversation getSession(String chatChanelId, BaseSearchResult result) {
        BCConversation session = SessionHelper.getSession(chatChanelId);
        if (session != null) {
            return session;
        } else {
            return result.bcConversation;
        }
    }

    /**
     * Applies results only when they belong to the text now in the field. For example, results for
     * "ab" that arrive after the user has typed "abc" are ignored, and the later "abc" results are
     * shown instead.
     */
    @Override
    public void searchSuccess(String keyWord, List<Object> totalData) {
        if (isNowKeyWordResult(keyWord)) {
            sourceData.clear();
            sourceData.addAll(totalData);
            adapter.notifyDataSetChanged();
            // The no-match label follows the applied list: it shows for an empty list and hides
            // otherwise.
            if (sourceData.isEmpty()) {
                tvNoMatchResult.setVisibility(View.VISIBLE);
            } else {
                tvNoMatchResult.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Treats null and "" as equal, so a blank search matches a blank field; any other case needs
     * an exact, untrimmed string match, so "ab " and "ab" count as different.
     */
    private boolean isNowKeyWordResult(String keyWord) {
        String nowKeyWord = etSearchText.getText().toString();
        if (TextUtils.isEmpty(nowKeyWord) && TextUtils.isEmpty(keyWord)) {
            return true;
        } else if (!TextUtils.isEmpty(nowKeyWord) && !TextUtils.isEmpty(keyWord) && nowKeyWord.equals(keyWord)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * On failure, the list is emptied and the no-match label stays hidden, so a failure is not
     * shown as an empty result; no keyword check is done here.
     */
    @Override
    public void searchFail() {
        sourceData.clear();
        adapter.notifyDataSetChanged();
        tvNoMatchResult.setVisibility(View.INVISIBLE);
    }

    /**
     * This screen builds its list only from the combined searchSuccess data, so the per-category
     * result and failure callbacks here and below do nothing.
     */
    @Override
    public void searchContactsSuccess(String keyWord, List<ContactsSearchResult> contactsDatum) {

    }

    @Override
    public void searchContactsFail() {

    }

    @Override
    public void searchPrivateChatsSuccess(String keyWord, List<PrivateChatsSearchResult> privateChatsDatum) {

    }

    @Override
    public void searchPrivateChatsFail() {


    }

    @Override
    public void searchChatHistorySuccess(String keyWord, List<ChatsSearchResult> chatHistoryDatum) {

    }

    @Override
    public void searchChatHistoryFail() {

    }

    @Override
    public void searchChatHistoryIndividualSuccess(String keyWord, List<SingleChatSearchResult> chatHistoryIndividualDatum) {

    }

    @Override
    public void searchChatHistoryIndividualFail() {

    }

    @Override
    public void searchGroupChatSuccess(String keyWord, List<GroupChatSearchResult> groupChatDatum) {

    }

    @Override
    public void searchGroupChatFail() {

    }

    @Override
    public void searchGroupParticipantSuccess(String keyWord, List<GroupParticipantSearchResult> groupParticipantDatum) {

    }

    @Override
    public void searchGroupParticipantFail() {

    }

    @Override
    public void searchFileHistorySuccess(String keyWord, List<FileSearchResult> fileDatum) {

    }

    @Override
    public void searchFileHistoryFail() {

    }

    @Override
    public void searchLocationHistorySuccess(String keyWord, List<LocationSearchResult> locationDatum) {


    }

    @Override
    public void searchLocationHistoryFail() {


    }

    /**
     * Group-owner transfer callbacks are part of the listener but change nothing on this screen.
     */
    @Override
    public void transferGroupOwnerSucess(String groupId, String userId) {

    }

    @Override
    public void transferGroupOwnerFail() {

    }

    /**
     * Handles the cancel button, the clear icon and the six category buttons of the type panel.
     */
    @OnClick({R.id.bt_cancel, R.id.iv_clear, R.id.btn_chat_contacts, R.id.btn_private_chats, R.id.btn_chat_group, R.id.bt_chat_history, R.id.btn_chat_file, R.id.btn_chat_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                // From Lollipop on, closing goes through the back-press path; older versions
                // finish with the base class animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    super.onBackPressed();
                } else {
                    finishActivityWithAnim();
                }
                break;
            case R.id.iv_clear:

                // Does not call search directly: the text watcher reacts to this change, and with
                // empty text it hides the clear icon and shows the type panel.
                etSearchText.setText("");
                break;
            case R.id.btn_chat_contacts:

                // Category buttons use the same type numbers as the footers, but with an empty
                // keyword because the field is blank while the panel is showing.
                enterComprehensiveSearchSubdivideActivity(1, "");
                break;
            case R.id.btn_private_chats:
                enterComprehensiveSearchSubdivideActivity(7, "");

                break;
            case R.id.btn_chat_group:
                enterComprehensiveSearchSubdivideActivity(2, "");

                break;
            case R.id.bt_chat_history:
                enterComprehensiveSearchSubdivideActivity(3, "");

                break;
            case R.id.btn_chat_file:

                enterComprehensiveSearchSubdivideActivity(5, "");
                break;
            case R.id.btn_chat_location:
                enterComprehensiveSearchSubdivideActivity(6, "");
                break;
            default:
                break;
        }
    }

    /**
     * Opens the subdivided search for one category. Both extras "OPEN_KEY_BOARD" and
     * "isComprehensiveSearch" are always sent as true.
     */
    private void enterComprehensiveSearchSubdivideActivity(int index, String keyWord) {
        Intent intent = new Intent();
        intent.setClass(mContext, ComprehensiveSearchSubdivideActivity.class);
        intent.putExtra("ComprehensiveSearchType", index);
        intent.putExtra("KeyWord", keyWord);
        intent.putExtra("OPEN_KEY_BOARD", true);
        intent.putExtra("isComprehensiveSearch", true);
        startActivityWithAnim(intent);
    }

    /**
     * Variant used for one conversation's chat records; it adds the channel id, the title and the
     * avatar URL list so the next screen can show that conversation.
     */
    private void enterComprehensiveSearchSubdivideActivity(int index, String keyWord, String chatChanelId, List<String> avatarUrlList, String conversationTitle) {
        // A null avatar list becomes an empty ArrayList so the "ConversationAvatar" extra is
        // always a list.
        if (avatarUrlList == null) {
            avatarUrlList = new ArrayList<>();
        }

        Intent intent = new Intent();
        intent.setClass(mContext, ComprehensiveSearchSubdivideActivity.class);
        intent.putExtra("ComprehensiveSearchType", index);
        intent.putExtra("KeyWord", keyWord);
        intent.putExtra("OPEN_KEY_BOARD", true);
        intent.putExtra("ChatChannelId", chatChanelId);
        intent.putExtra("ConversationTitle", conversationTitle);
        intent.putExtra("ConversationAvatar", (Serializable) avatarUrlList);
        intent.putExtra("isComprehensiveSearch", true);
        startActivityWithAnim(intent);
    }

    /**
     * The adapter keeps the same sourceData instance, so this list must not be replaced later,
     * only cleared and refilled.
     */
    private void initSearchResultListView() {
        sourceData = new ArrayList<>();
        adapter = new SearchAdapter(sourceData);
        rvSearchList.setLayoutManager(new LinearLayoutManager(rvSearchList.getContext()));
        rvSearchList.setAdapter(adapter);
    }

    /**
     * Shared elements are matched by transition name, so these views get the public name
     * constants; the enter transition is postponed and then started right away once the names are
     * set.
     */
    private void initTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
            ViewCompat.setTransitionName(clSearch, ComprehensiveSearchActivity.LL_SEARCH);
            ViewCompat.setTransitionName(ivSearch, ComprehensiveSearchActivity.IV_SEARCH);
            ViewCompat.setTransitionName(etSearchText, ComprehensiveSearchActivity.TV_SEARCH);
            startPostponedEnterTransition();
        }
    }

}
