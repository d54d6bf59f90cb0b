/*
 * Lets the user pick a contact, or open the group list, as the destination of a forward or share.
 * initData reads the payload from intent extras: a collection item id, a single message id, a
 * message id list, a moment JSON and an optional activity to return to. One list, mMUsers, backs
 * the adapter, the sticky-header decoration and the index bar. loadData asks the presenter for
 * contacts, and onLoad or searchKeyWordSuccess refill that same list in place. Tapping a contact
 * picks one action by priority: pending shared media, then a single-message forward, then a
 * collection item, then a moment share.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.view.IndexBar.suspension.SuspensionDecoration;
import com.lorritra.framework.view.IndexBar.widget.IndexBar;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.manager.ShareManager;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.bean.im.SendingMediaInfo;
import com.lorritra.global.model.bean.moment.MomentDetailBean;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.presenter.ForwardCreateChatPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.ForwardCreateChatAdapter;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.IOSSelectConfDialogUtil;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * 转发选择页面
 */
public class ForwardCreateChatActivity extends BaseMvpActivity<ForwardCreateChatPresenter> implements LoadCallBack<List<ContentBean>> {
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;//A-Z
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;//HintTextView
    @BindView(R.id.rv_create_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.add_number)
    TextView mAddNumber;
    @BindView(R.id.divider)
    View mDivider;

    private ForwardCreateChatAdapter mAdapter;

    /**
     * The same list instance is given to the decoration and the adapter, so it is only ever
     * cleared and refilled, never reassigned; a new list would leave both showing the old one.
     */
    private List<ContentBean> mMUsers;

    private SuspensionDecoration mDecoration;
    /**
     * 转发消息ID
     */
    private String mForwardMessageId;

    /**
     * May be null when the extra is absent; it is passed on unchanged to the next screen.
     */
    private List<String> mForwardMessageIdList;

    private String collectionItemID;


    private String momentJson;
    /**
     * When set, a finished moment share exits back to the activity with this name instead of only
     * finishing this one. It is also passed on to the group list.
     */
    private String activityName;

    @Override
    public ForwardCreateChatPresenter setPresenter() {
        return new ForwardCreateChatPresenter(this);
    }

    @Override
    public void initData() {
        // Created here because initView hands this exact instance to the decoration and the
        // adapter.
        mMUsers = new ArrayList<>();

        Intent intent = getIntent();
        collectionItemID = intent.getStringExtra("collection_select");
        mForwardMessageId = intent.getStringExtra("BC_forward");
        // Unchecked cast of the serializable extra; it yields null when the caller sent no list.
        mForwardMessageIdList = (List<String>) intent.getSerializableExtra("BC_FORWARD_LIST");
        momentJson = intent.getStringExtra("MomentDetailBean");
        activityName = intent.getStringExtra("activity_name");
    }

    @Override
    public void initView() {
        //弹出键盘时不调整布局
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Window attributes are only rewritten when the mode actually differs.
        if (params.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
            getWindow().setAttributes(params);
        }


        final LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mDecoration = new SuspensionDecoration(mContext, mMUsers, mIndexBar);
        mRecyclerView.addItemDecoration(mDecoration);
        // The index bar shares the list's layout manager and shows the pressed letter in the hint
        // view; the 8dp spacing is converted to pixels first.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(manager)
                .setIndexSpace(AppUtils.dip2px(8.0F));

        mAdapter = new ForwardCreateChatAdapter(mMUsers);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forward_create_chat;
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A fresh intent is built per click; the single-forward branch hands it to the
                // router with its extras.
                Intent intent = new Intent();
                switch (view.getId()) {
                    // Every payload extra is passed through unchanged, so the group list can
                    // finish the same forward. activity_name is added only when it is non-blank.
                    case R.id.ll_choose_group://选择群组
                        intent.setClass(mContext, GroupListActivity.class);
                        intent.putExtra("collection_select", collectionItemID);
                        intent.putExtra("BC_forward", mForwardMessageId);
                        intent.putExtra("BC_FORWARD_LIST", (Serializable) mForwardMessageIdList);
                        intent.putExtra("MomentDetailBean", momentJson);
                        if (StringUtils.isNotBlank(activityName)) {
                            intent.putExtra("activity_name", activityName);
                        }
                        startActivityWithAnim(intent);
                        break;
                    case R.id.sml_item://选择联系人
                        // The position indexes mMUsers, the list the adapter was built on.
                        ContentBean bcConversation = mMUsers.get(position);
                        List<SendingMediaInfo> sendingMediaInfos = ShareManager.getInstance().getShareUris();
                        // Pending shared media takes precedence over every other payload. If the
                        // contact has no private channel, nothing happens; otherwise only the OK
                        // button sends the share to that channel.
                        if (sendingMediaInfos != null && sendingMediaInfos.size() > 0) {//有待分享的内容
                            String targetUserName = bcConversation.getTargetUser().getDisplayName("");
                            ChannelBean channelBean = bcConversation.getPrivateChannel();
                            if (channelBean != null) {
                                IOSDialogUtil.showAlert(mActivity, AppUtils.getApplication().getResources().getString(R.string.send_to2), targetUserName, AppUtils.getApplication().getResources().getString(R.string.cancel), (dialog, which) -> {
                                    dialog.dismiss();
                                }, AppUtils.getApplication().getResources().getString(R.string.ok), (dialog, which) -> {
                                    ShareManager.getInstance().sendShareMessage(channelBean.getId());
                                    dialog.dismiss();
                                }, false);

                            }
                        } else if (StringUtils.isBlank(collectionItemID) && StringUtils.isNotBlank(mForwardMessageId)) {
                            //选单次转发
                            AppUtils.getApplication().exitToActivityBefore(ChatActivity.class.getSimpleName());
                            intent.putExtra("BC_forward", mForwardMessageId);
                            intent.putExtra("BC_FORWARD_LIST", (Serializable) mForwardMessageIdList);
                            AppRouterUtil.toChatActivity(mActivity, intent, bcConversation);
                        } else if (StringUtils.isNotBlank(collectionItemID)) {
                            // The contact is first turned into a conversation through createBC;
                            // the last argument is an empty string.
                            AppRouterUtil.toForwardCollectionFragment(ForwardCreateChatActivity.this, createBC(bcConversation), collectionItemID, "");
                        } else if (StringUtils.isNotBlank(momentJson)) {
                            // If the JSON fails to parse or has no user, the tap is silently
                            // ignored.
                            MomentDetailBean momentDetailBean = JSONUtil.toBean(momentJson, MomentDetailBean.class);
                            if (momentDetailBean == null || momentDetailBean.getUser() == null) {
                                return;
                            }
                            String showMessage = String.format(getString(R.string.some_moment), momentDetailBean.getUser().getNickName());
                            // A one-element list is shared by the dialog and the send loop, so
                            // both see the same conversation.
                            List<BCConversation> bcConversations = new ArrayList<>();
                            bcConversations.add(createBC(bcConversation));
                            IOSSelectConfDialogUtil.showAlert(mContext, bcConversations, showMessage, 67, (dialog, which) -> {
                                // A true result means confirmed: one moment message is sent per
                                // listed conversation, then the screen exits to activityName or
                                // just finishes. A false result only closes the dialog.
                                if (which) {
                                    for (BCConversation bc : bcConversations) {
                                        sendForwardMessage(bc.getChannelId());
                                    }

                                    dialog.dismiss();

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

                        break;
                }
            }
        });
        // The divider is visible only while the list scrolls downward (dy > 0); an upward scroll
        // or dy of 0 hides it.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    mDivider.setVisibility(View.VISIBLE);
                } else {
                    mDivider.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The contacts arrive later through onLoad, or the failure through onLoadFail.
        presenter.getContactsFromDB("");
    }

    @OnClick({R.id.tv_cancels})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_cancels) {
            finishActivityWithAnim();
        }
    }

    @Override
    public void onLoad(List<ContentBean> userinfos) {
        // Refilled in place, then the same list is handed again to the index bar and the
        // decoration.
        mMUsers.clear();
        mMUsers.addAll(userinfos);
        mAdapter.notifyDataSetChanged();
        mIndexBar.setmSourceDatas(mMUsers);//设置数据
        mDecoration.setmDatas(mMUsers);
    }

    @Override
    public void onLoadFail(String msg) {
    }

    /**
     * 查询成功
     *
     * @param key
     * @param userInfos
     */
    public void searchKeyWordSuccess(String key, List<ContentBean> userInfos) {
        // Unlike onLoad, a search result refreshes only the adapter and its highlight keyword, not
        // the index bar or the decoration.
        mMUsers.clear();
        mMUsers.addAll(userInfos);
        mAdapter.setKeyWord(key);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 查询失败
     *
     * @param key
     * @param msg
     */
    public void searchKeyWordFail(String key, String msg) {
        // On failure the keyword is cleared but the list keeps its previous contents.
        mAdapter.setKeyWord("");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Prefers the locally stored conversation for the contact's private channel, filling in the
     * channel if it lacks one. Otherwise it builds a new conversation from the contact, using the
     * same photo URL as both image id and image URL. In both cases a non-blank target user name
     * overrides the title, and the target user id is always set.
     */
    private BCConversation createBC(ContentBean contentBean) {
        BCConversation bcConversation;
        ChannelBean privateChannel = contentBean.getPrivateChannel();
        BCConversationDB channelDB = LocalRepository.getInstance().
                getConversationByID(privateChannel.getId());
        if (channelDB == null) {
            bcConversation = new BCConversation();
            bcConversation.setTitle(contentBean.getTargetUserName());

            String imageUrl = GetFileUrlUtil.getFileUrl(contentBean.getTargetUser().getPhotoFileId());
            bcConversation.setImageId(imageUrl);
            bcConversation.setImageUrl(imageUrl);
            bcConversation.setChannelId(privateChannel.getId());
            bcConversation.setChannel(privateChannel);
            bcConversation.setPublicUser(contentBean.getTargetUser());
        } else {
            bcConversation = ObjUtil.convert(channelDB);
            if (bcConversation.getChannel() == null) {
                bcConversation.setChannel(privateChannel);
            }

        }

        if (StringUtils.isNotBlank(contentBean.getTargetUserName())) {
            bcConversation.setTitle(contentBean.getTargetUserName());
        }
        bcConversation.setTargetUserId(contentBean.getTargetUserId());
        return bcConversation;
    }

    /**
     * 动态分享消息发送
     *
     * @param targetChannelId
     */
    private void sendForwardMessage(String targetChannelId) {
        // Builds a non-original message whose body is the raw moment JSON, typed MOMENT_SHARED,
        // with the cached user as sender and the current time. It is then handed to the chat
        // manager for the given channel.
        MyMessage forwardMessage = new MyMessage();
        forwardMessage.setOriginal(false);
        forwardMessage.setMessage(momentJson);
        forwardMessage.setType(ChatType.MOMENT_SHARED.getValue());
        forwardMessage.setUser(WeTalkCacheUtil.readUserInfo());
        forwardMessage.setChannelId(targetChannelId);
        forwardMessage.setCreatedAt(new Timestamp(System.currentTimeMillis()));
        forwardMessage.setTempKeyByNetTime();
        ChatManger.getInstance().sendMsg(forwardMessage);
    }
}
