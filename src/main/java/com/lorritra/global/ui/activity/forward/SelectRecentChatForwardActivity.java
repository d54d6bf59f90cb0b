/*
 * Shows a searchable list of conversations and sends whatever content is waiting to the one the
 * user taps. That content can be forwarded message ids, files shared in from another app, a moment
 * serialized as JSON, or a collection item. initData reads all of it from the launching intent and
 * passes the intent to the ShareManager singleton. loadData asks the presenter for all sessions
 * when the user is logged in, and each edit of the search box asks it for matches; search results
 * land in searchKeyWordSuccess, which refills the list the adapter was built on. A tap checks its
 * cases in a fixed order: collection channel, then shared files, then moment, then message or
 * collection forwarding.
 */
package com.lorritra.global.ui.activity.forward;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.EmptyUtil;
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.manager.ShareManager;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.bean.im.SendingMediaInfo;
import com.lorritra.global.model.bean.moment.MomentDetailBean;
import com.lorritra.global.model.repository.MessageRepository;
import com.lorritra.global.ui.activity.ChatActivity;
import com.lorritra.global.ui.activity.ForwardCreateChatActivity;
import com.lorritra.global.ui.adapter.search.SearchAdapter;
import com.lorritra.global.ui.adapter.search.bean.content.BaseSearchResult;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.IOSSelectConfDialogUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Screen-level view for the recent-chat contract; the presenter is created by setPresenter and
 * reached through the inherited presenter field.
 */
public class SelectRecentChatForwardActivity extends BaseMvpActivity<RecentChatPresenter> implements RecentChatContract.View {

    public static final String FROM_ACTIVITY = "from_activity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_create_list)
    RecyclerView mRecyclerView;
    
    @BindView(R.id.divider)
    View mDivider;
    
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    
    @BindView(R.id.nsl_content)
    NestedScrollView mNslContent;

    /**
     * 搜索的输入框
     */
    @BindView(R.id.et_search_text)
    EditText mEtSearchText;
    
    /**
     * 取消搜索的图标
     */
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    
    /**
     * 放置上一次搜索的关键字
     */
    private String lastSearchKey;

    /**
     * Collection item to forward. When it is non-blank, a tap goes to the collection-forward route
     * instead of ChatActivity, and the value is also passed to the group chooser.
     */
    private String collectionItemID;
    /**
     * Moment as a JSON string. When it is non-blank it changes the title, and a tap sends this
     * exact string as the body of a moment-share message.
     */
    private String momentJason;

    private String collectionDetailID;
    private SearchAdapter mAdapter;
    /**
     * Backing list given to the adapter. searchKeyWordSuccess edits it in place, so it must stay
     * the same instance the adapter was built with.
     */
    private List<Object> sourceData;
    /**
     * The single forwarded message id and the id list below are merged into one set when saving to
     * the collection channel, so an id present in both is looked up once.
     */
    private String mForwardMessageId;
    private List<String> mForwardMessageIdList;
    /**
     * Passed on to ForwardCreateChatActivity only when it is non-blank.
     */
    private String activityName;


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_recent_forward;
    }

    @Override
    public RecentChatPresenter setPresenter() {
        return new RecentChatPresenter(this);
    }

    @Override
    public void initData() {
        // 8: bottom edge
        mSwipeBackLayout.setEdgeTrackingEnabled(8);
        Intent intent = getIntent();
        collectionItemID = intent.getStringExtra("collection_select");
        collectionDetailID = intent.getStringExtra("collection_detail_id");
        mForwardMessageId = intent.getStringExtra("BC_forward");
        // Unchecked cast; a missing extra yields null, which the later EmptyUtil check and the
        // outgoing intents handle as is.
        mForwardMessageIdList = (List<String>) intent.getSerializableExtra("BC_FORWARD_LIST");
        // Shared-file state is held by the singleton and read back in the tap handler through
        // getShareUris.
        ShareManager.getInstance().handleIntent(intent);
        momentJason = intent.getStringExtra("MomentDetailBean");
        activityName = intent.getStringExtra("activity_name");
    }


    @Override
    public void initView() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Writes the window attributes only when the mode differs, so the keyboard neither pans
        // nor resizes the layout.
        if(lp.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
            getWindow().setAttributes(lp);
        }
        // A pending moment means the screen shares rather than forwards, so the title changes.
        if (StringUtils.isNotBlank(momentJason)){
            tvTitle.setText(getString(R.string.shared_to));
        }
        initSearchResultListView();
    }

    private void initSearchResultListView() {
        sourceData = new ArrayList<>();
        mAdapter = new SearchAdapter(sourceData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Rows never change the list's own size, so layout can skip remeasuring it on adapter
        // updates.
        mRecyclerView.setHasFixedSize(true);
        //禁用滚动
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
       
        mEtSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                mIvClear.setVisibility(StringUtils.isNotBlank(keyword)
                        ? View.VISIBLE : View.GONE);
                // Queries when the new text is non-blank or the previous text was. Deleting "ab"
                // down to "" still queries once with the empty key, since lastSearchKey is "ab",
                // which brings back the unfiltered results; the next blank edit sends nothing.
                if (StringUtils.isNotBlank(keyword) || StringUtils.isNotBlank(lastSearchKey)) {
                    presenter.querySessionByKey(keyword);
                }
                // Saved after the check so the next edit can compare against this one.
                lastSearchKey = keyword;
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Every adapter item is expected to be a BaseSearchResult carrying a conversation.
                BCConversation bcConversation = ((BaseSearchResult) mAdapter.getData().get(position)).bcConversation;
                // Collection channel: the pending messages are looked up locally by id and saved,
                // and the method returns before the share, moment and forward checks below.
                if (SessionHelper.isCollect(bcConversation.getChannelId())){
                    Set<String> forwardList = new HashSet<>();
                    if (!TextUtils.isEmpty(mForwardMessageId)) {
                        forwardList.add(mForwardMessageId);
                    }
                    if (EmptyUtil.isNotEmpty(mForwardMessageIdList)) {
                        forwardList.addAll(mForwardMessageIdList);
                    }
                    List<MyMessage> myMessages = new ArrayList<>();
                    for (String id : forwardList) {
                        // Each lookup result is added unchecked, whatever the repository returns
                        // for an unknown id.
                        myMessages.add(MessageRepository.getInstance().queryMessageByLocalId(id));
                    }
                    ChatManger.getInstance().collectMessages(bcConversation,myMessages);
                    ToastUtils.show(getString(R.string.collection_success));
                    finish();
                    return;
                }
                // Files shared in from another app take priority over a moment or a forward.
                List<SendingMediaInfo> shareUris = ShareManager.getInstance().getShareUris();

                if (shareUris != null && shareUris.size() > 0) {
                    // The confirmation names the target using the text already shown in the tapped
                    // row.
                    String userName = ((TextView) view.findViewById(R.id.tv_main_name)).getText().toString();
                    IOSDialogUtil.showAlert(
                            mActivity, AppUtils.getApplication().getResources().getString(R.string.send_to2),
                            userName
                            , AppUtils.getApplication().getResources().getString(R.string.cancel), (dialog, which) -> {
                                dialog.dismiss();
                            }, AppUtils.getApplication().getResources().getString(R.string.ok),
                            (dialog, which) -> {
                                // 当有分享文件过来时
                                ShareManager.getInstance().sendShareMessage(bcConversation.getChannelId());
                                dialog.dismiss();
                            }, false);
                } else {
                    if(StringUtils.isNotBlank(momentJason)) {
                        // If parsing fails or the moment has no user, the tap does nothing and the
                        // screen stays open.
                        MomentDetailBean detailBean = JSONUtil.toBean(momentJason, MomentDetailBean.class);
                        if (detailBean != null && detailBean.getUser() != null) {
                            String content = String.format(getString(R.string.some_moment), detailBean.getUser().getNickName());
                            List<BCConversation> conversations = new ArrayList<>();
                            conversations.add(bcConversation);
                            // A one-element list, so the dialog and the send loop each handle
                            // exactly the tapped conversation.
                            IOSSelectConfDialogUtil.showAlert(mContext, conversations, content, 67, (dialog, confirm) -> {
                                if (confirm) {
                                    for (BCConversation conversation : conversations) {
                                        // One message per conversation, carrying the current user,
                                        // the target channel and the current time;
                                        // setTempKeyByNetTime is called after the other fields are
                                        // set.
                                        MyMessage message = new MyMessage();
                                        message.setOriginal(false);
                                        message.setMessage(momentJason);
                                        message.setType(ChatType.MOMENT_SHARED.getValue());
                                        message.setUser(WeTalkCacheUtil.readUserInfo());
                                        message.setChannelId(conversation.getChannelId());
                                        message.setCreatedAt(new Timestamp(System.currentTimeMillis()));
                                        message.setTempKeyByNetTime();
                                        ChatManger.getInstance().sendMsg(message);
                                    }
                                    dialog.dismiss();
                                    // The screen closes only on confirm; cancel just dismisses the
                                    // dialog.
                                    finish();
                                }else {
                                    dialog.dismiss();
                                }

                            },true);
                        }
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("BCConversation", bcConversation);
                        // Message forward applies only when no collection item is set and the
                        // single id is non-blank. A list with no single id matches neither branch,
                        // so the tap does nothing.
                        if (StringUtils.isBlank(collectionItemID) && StringUtils.isNotBlank(mForwardMessageId)) {
                            AppUtils.getApplication().exitToActivityBefore(ChatActivity.class.getSimpleName());
                            intent.setClass(mContext, ChatActivity.class);
                            intent.putExtra("BC_forward", mForwardMessageId);
                            intent.putExtra("BC_FORWARD_LIST", (Serializable) mForwardMessageIdList);
                            startActivityWithAnim(intent);
                            finish();
                        } else if (StringUtils.isNotBlank(collectionItemID)) {
                            // Collection forward opens its own route and leaves this screen open.
                            AppRouterUtil.toForwardCollectionFragment(SelectRecentChatForwardActivity.this, bcConversation, collectionItemID, collectionDetailID);
                        }
                    }
                }
            }
        });
        //添加滚动监听
        mNslContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The divider appears as soon as the content scrolls at all and hides again at the
                // top.
                if(scrollY > 0) {
                    mDivider.setVisibility(View.VISIBLE);
                } else {
                    mDivider.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void loadData() {
        if (WeTalkCacheUtil.isLogin()){
            presenter.queryAllSession();
        }else {
            // Not logged in: the only button closes the screen, so it cannot be used without a
            // session.
            IOSDialogUtil.showAlert(mActivity, null, mContext.getString(R.string.go_login_try), null, null, AppUtils.getApplication().getResources().getString(R.string.ok), (dialog, which) -> {
                finish();
                dialog.dismiss();
            }, false);
        }
    }

    @Override
    public void onLoad(Object bcConversations) {
    }

    @Override
    public void onLoadFail(String errorMessage) {
    }

    @Override
    public void searchKeyWordSuccess(String keyWord, List<Object> listResults) {
        // Results replace the contents in place, followed by a full refresh, because the adapter
        // holds this same list.
        sourceData.clear();
        sourceData.addAll(listResults);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_clear, R.id.ll_choose_group, R.id.tv_cancels})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_clear:
                mEtSearchText.setText("");
                break;
            case R.id.ll_choose_group:
                // Group creation receives every pending payload, so it can finish the forward or
                // share itself.
                Intent intent = new Intent();
                intent.setClass(mContext, ForwardCreateChatActivity.class);
                intent.putExtra("collection_select", collectionItemID);
                intent.putExtra("BC_forward", mForwardMessageId);
                intent.putExtra("BC_FORWARD_LIST", (Serializable) mForwardMessageIdList);
                intent.putExtra("MomentDetailBean",momentJason);
                if (StringUtils.isNotBlank(activityName)) {
                    intent.putExtra("activity_name", activityName);
                }
                startActivityWithAnim(intent);
                break;
                
            case R.id.tv_cancels:
                back();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the cancel text both go through back(), so they use the same slide-down exit.
        back();
    }

    public void back(){
        finish();
        // Must follow finish() to replace the default exit animation.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new share arriving while this screen is on top updates ShareManager without recreating
        // the activity.
        ShareManager.getInstance().handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the singleton's share state so nothing pending carries over to later screens.
        ShareManager.getInstance().onDestroy();
    }
}
