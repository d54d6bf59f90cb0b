/*
 * Searches the user's group conversations as text is typed, and sends a tapped result to one of
 * several actions chosen from the launching intent. initData reads the intent extras. initView
 * builds the result list and sets transition names. initListener connects the text watcher to the
 * presenter and sets up the tap handler. searchTempListSuccess refills contactsDisplayData in
 * place and redraws the list. contactsDisplayData must exist before initSearchResultListView hands
 * it to the adapter, so initData has to run before initView.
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

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.manager.ShareManager;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.SelectedWrapper;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.bean.im.SendingMediaInfo;
import com.lorritra.global.model.bean.moment.MomentDetailBean;
import com.lorritra.global.presenter.SearchGroupChatPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.GroupListAdapter;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.IOSSelectConfDialogUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class SearchGroupChatActivity extends BaseMvpActivity<SearchGroupChatPresenter> implements LoadCallBack<List<BCConversation>> {


    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.cl_search)
    LinearLayout mClSearch;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.et_search_text)
    EditText mEtSearchText;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.rv_search_list)
    RecyclerView mRvSearchList;

    LinearLayoutManager linearLayoutManager;

    GroupListAdapter mSearchContactsAdapter;

    /**
     * Transition names for the search bar, icon and text field, set in initTransition; the screen
     * that launches this one must use the same strings for the shared-element animation to match
     * these views.
     */
    public static final String LL_SEARCH = "ll_Search";
    public static final String IV_SEARCH = "iv_Search";
    public static final String TV_SEARCH = "tv_Search";

    /**
     * Handed to the adapter at construction and afterwards only cleared and refilled in place,
     * then notifyDataSetChanged is called; the tap handler indexes it by adapter position, so it
     * must stay in step with what is shown.
     */
    private List<SelectedWrapper<BCConversation>> contactsDisplayData;
    /**
     * When non-blank and no collection id was passed, a tap reopens the chat and passes this id on
     * as the BC_forward extra.
     */
    private String mForwardMessageId;//转发的消息id
    /**
     * Read from collection_select; when non-blank it wins over the forward id and sends a tap to
     * the collection forward route instead.
     */
    private String collectionItemID;
    /**
     * Checked only when both the forward id and the collection id are blank; a tap then offers to
     * share this moment to the tapped group.
     */
    private String momentJson;//转发的动态
    /**
     * Activity to return to after a moment is shared; when blank, the screen just finishes
     * instead.
     */
    private String activityName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_friends_application;
    }


    @Override
    public SearchGroupChatPresenter setPresenter() {
        return new SearchGroupChatPresenter(this);
    }

    /**
     * getStringExtra returns null for any missing key, so every field read here may be null and
     * later checks must accept that.
     */
    @Override
    public void initData() {
        contactsDisplayData = new ArrayList<>();
        //转发聊天
        Intent intent = getIntent();
        mForwardMessageId = intent.getStringExtra("BC_forward");
        collectionItemID = intent.getStringExtra("collection_select");
        // TextUtils.isEmpty is true for null, so setHindShutupGroup(true) is called on the
        // presenter only when a forward id was actually passed.
        if (!TextUtils.isEmpty(mForwardMessageId)) {
            presenter.setHindShutupGroup(true);
        }
        momentJson = getIntent().getStringExtra("MomentDetailBean");
        activityName = getIntent().getStringExtra("activity_name");
    }

    @Override
    public void initView() {
        setTitleBarPadding(mLlTop);
        initSearchResultListView();
        initTransition();
    }

    /**
     * The adapter is built over contactsDisplayData, so that list must already be created, which
     * initData does.
     */
    private void initSearchResultListView() {
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mSearchContactsAdapter = new GroupListAdapter(contactsDisplayData);
        mRvSearchList.setLayoutManager(linearLayoutManager);
        mRvSearchList.setAdapter(mSearchContactsAdapter);
    }

    private void initTransition() {
        // Shared-element transitions exist only from Lollipop on, so older versions skip the
        // naming entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        // The enter transition is held while the names are assigned and released right after, so
        // the views already carry their names when the transition matches them.
        postponeEnterTransition();
        ViewCompat.setTransitionName(mClSearch, LL_SEARCH);
        ViewCompat.setTransitionName(mIvSearch, IV_SEARCH);
        ViewCompat.setTransitionName(mEtSearchText, TV_SEARCH);
        startPostponedEnterTransition();
    }

    @Override
    public void initListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // Removed on the first end so the focus and keyboard step runs only once for
                    // this screen.
                    getWindow().getSharedElementEnterTransition().removeListener(this);
                    if (null != mEtSearchText) {
                        // Focus and keyboard wait 200 ms after the animation ends; the inner null
                        // check covers the case where unbind has already cleared the field before
                        // the delay fires.
                        mEtSearchText.postDelayed(() -> {
                            if (null != mEtSearchText) {
                                mEtSearchText.requestFocus();
                                openKeyboard(mEtSearchText);
                            }
                        }, 200);
                    }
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
        mEtSearchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including the empty text set by the clear button, so
                // clearing also hides the clear icon and searches again with an empty key.
                String inputContent = editable.toString();
                mIvClear.setVisibility(StringUtils.isNotBlank(inputContent) ? View.VISIBLE : View.GONE);
                presenter.searchTempListTemporary(inputContent);
            }
        });
        mSearchContactsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Tap precedence, checked in order: pending shared media, then a chat forward, then a
            // collection item, then a moment, and otherwise a plain open of the chat.
            if (view.getId() == R.id.item_content_view) {
                //有分享过来的uri就分享，没有就正常跳转。
                List<SendingMediaInfo> shareUris = ShareManager.getInstance().getShareUris();
                // Pending shared media wins over every other mode; confirming sends it to the
                // tapped conversation's channel, and cancelling only closes the dialog.
                if (shareUris != null && shareUris.size() > 0) {
                    // The recipient name shown in the prompt is read from the row's tv_name text
                    // rather than from the conversation object.
                    String toUserName = ((TextView) view.findViewById(R.id.tv_name)).getText().toString();
                    BCConversation item = contactsDisplayData.get(position).getItem();
                    if (item != null) {
                        String alertContent = AppUtils.getApplication().getResources().getString(R.string.send_to2);
                        String cancelTitle = AppUtils.getApplication().getResources().getString(R.string.cancel);
                        String confirmTitle = AppUtils.getApplication().getResources().getString(R.string.ok);
                        IOSDialogUtil.showAlert(mActivity, alertContent, toUserName, cancelTitle, (dialog, which) -> {
                            dialog.dismiss();
                        }, confirmTitle, (dialog, which) -> {
                            ShareManager.getInstance().sendShareMessage(item.getChannelId());
                            dialog.dismiss();
                        }, false);
                    }
                } else {
                    // Reached only when collectionItemID is blank and a forward id exists, so a
                    // collection id always takes priority over a forwarded message.
                    if (StringUtils.isBlank(collectionItemID) && StringUtils.isNotBlank(mForwardMessageId)) {
                        //在聊天转发
                        AppUtils.getApplication().exitToActivityBefore(ChatActivity.class.getSimpleName());
                        Intent chatIntent = new Intent();
                        chatIntent.setClass(mContext, ChatActivity.class);
                        if (StringUtils.isNotBlank(mForwardMessageId)) {
                            chatIntent.putExtra("BC_forward", mForwardMessageId);
                        }

                        // The cast to Serializable means BCConversation must be serializable, or
                        // this line throws ClassCastException.
                        chatIntent.putExtra("BCConversation", (Serializable) contactsDisplayData.get(position).getItem());
                        startActivityWithAnim(chatIntent);
                    } else if (StringUtils.isNotBlank(collectionItemID)) {
                        AppRouterUtil.toForwardCollectionFragment(this,
                                contactsDisplayData.get(position).getItem(),
                                collectionItemID, "");
                    } else if (StringUtils.isNotBlank(momentJson)) {
                        BCConversation bcConversation = contactsDisplayData.get(position).getItem();
                        if (bcConversation != null) {
                            // The JSON is parsed on each tap; if it fails to parse or has no user,
                            // the tap ends silently, because the prompt needs the author's
                            // nickname.
                            final MomentDetailBean momentDetailBean = JSONUtil.toBean(momentJson, MomentDetailBean.class);
                            if (momentDetailBean == null || momentDetailBean.getUser() == null) {
                                return;
                            }
                            // The author's nickname fills the format specifier in some_moment to
                            // form the prompt text.
                            String momentShareTips = String.format(getString(R.string.some_moment), momentDetailBean.getUser().getNickName());
                            // A one-element list, because the dialog and the send loop take
                            // recipients as a list; here it only ever holds the tapped
                            // conversation.
                            List<BCConversation> bcConversations = new ArrayList<>();
                            bcConversations.add(bcConversation);
                            IOSSelectConfDialogUtil.showAlert(mContext, bcConversations, momentShareTips,
                                    67, (dialog, confirm) -> {
                                        if (confirm) {
                                            for (BCConversation bcConversationData : bcConversations) {
                                                // Each message is marked not original and carries
                                                // the raw moment JSON as its body under the
                                                // MOMENT_SHARED type, with the cached user as sender
                                                // and the recipient's channel; the created time
                                                // comes from the device clock, and
                                                // setTempKeyByNetTime is called after every other
                                                // field is set.
                                                MyMessage myMessage = new MyMessage();
                                                myMessage.setOriginal(false);
                                                myMessage.setMessage(momentJson);
                                                myMessage.setType(ChatType.MOMENT_SHARED.getValue());
                                                myMessage.setUser(WeTalkCacheUtil.readUserInfo());
                                                myMessage.setChannelId(bcConversationData.getChannelId());
                                                myMessage.setCreatedAt(new Timestamp(System.currentTimeMillis()));
                                                myMessage.setTempKeyByNetTime();
                                                ChatManger.getInstance().sendMsg(myMessage);
                                            }
                                            dialog.dismiss();
                                            // After sending, the app returns to the named activity
                                            // if one was given; otherwise it simply closes this
                                            // screen.
                                            if (StringUtils.isNotBlank(activityName)) {
                                                AppUtils.getApplication().exitToActivity(activityName);
                                            } else {
                                                finish();
                                            }
                                        } else {
                                            dialog.dismiss();
                                        }
                                    }, true);
                        }
                    } else {
                        //在聊天列表进入聊天详情
                        AppUtils.getApplication().exitToActivityBefore(ChatActivity.class.getSimpleName());
                        Intent chatIntent = new Intent();
                        chatIntent.setClass(mContext, ChatActivity.class);
                        chatIntent.putExtra("BCConversation", (Serializable) contactsDisplayData.get(position).getItem());
                        startActivityWithAnim(chatIntent);
                    }
                }
            }
        });
    }

    @OnClick({R.id.bt_cancel, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                // From Lollipop on, a back press lets the shared-element return transition play;
                // older versions use the base class's own exit animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    super.onBackPressed();
                } else {
                    finishActivityWithAnim();
                }
                break;
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged, which hides this icon and runs an
                // empty-key search.
                mEtSearchText.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the shown rows with contactsList, each wrapped in a SelectedWrapper; a null list
     * leaves the results empty. The key is passed to hightLightKeyWord before
     * notifyDataSetChanged, so rebound rows see it. For example, three matches for "ab" give three
     * rows, with "ab" passed to the adapter.
     */
    public void searchTempListSuccess(List<BCConversation> contactsList, String key) {
        contactsDisplayData.clear();
        if (contactsList != null)
            for (BCConversation data : contactsList) {
                contactsDisplayData.add(new SelectedWrapper<>(data));
            }
        mSearchContactsAdapter.hightLightKeyWord(key);
        mSearchContactsAdapter.notifyDataSetChanged();
    }


    @Override
    public void onLoad(List<BCConversation> result) {

    }

    @Override
    public void onLoadFail(String error) {

    }
}
