package com.lorritra.global.ui.fragment.chat;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.event.Event;
import com.lorritra.framework.event.EventBusUtil;
import com.lorritra.framework.model.GroupUser;
import com.lorritra.framework.onActivityForResult.OnActivityForResultUtils;
import com.lorritra.framework.onActivityForResult.SimpleOnActivityForResultCallback;
import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ThreadUtil;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.utils.UIHandler;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BaseMvpFragment;
import com.lorritra.global.event.model.AllUnReadNumChangedEvent;
import com.lorritra.global.event.model.ConversationEvent;
import com.lorritra.global.event.model.DestructEvent;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.helper.MessageHelper;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.helper.UserHelper;
import com.lorritra.global.manager.StompWebSocketManger;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.api.message.MessageApiFactory;
import com.lorritra.global.model.api.session.SessionApiFactory;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.KeyboardInputtingBean;
import com.lorritra.global.model.bean.im.MessageIsReadBean;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.bean.im.TokboxBean;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.dbmodel.user.MUserInfoDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.BaseChatPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.activity.ChatActivity;
import com.lorritra.global.ui.activity.CollectionDetailsActivity;
import com.lorritra.global.ui.activity.MapsActivity;
import com.lorritra.global.ui.activity.MePrivacySafetyActivity;
import com.lorritra.global.ui.activity.NewFriendInfoActivity;
import com.lorritra.global.ui.activity.SelectContactActivity;
import com.lorritra.global.ui.activity.SelectGroupCardActivity;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.SheetDialogUtil;
import com.lorritra.global.utils.TimeSwitchUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.CircleBtnWithAmountView;
import com.lorritra.global.widget.DotView;
import com.lorritra.global.widget.GroupChatNoticeBar;
import com.lorritra.global.widget.im.BCChatInputMenu;
import com.lorritra.global.widget.im.emoji.NzEmojiManager;
import com.lorritra.global.widget.imagevideo.ViewerHelper;
import com.lorritra.imui.commons.ImageLoader;
import com.lorritra.imui.commons.LoaderCallBack;
import com.lorritra.imui.commons.models.AltInfo;
import com.lorritra.imui.commons.models.CollectChatBean;
import com.lorritra.imui.commons.models.IMessage;
import com.lorritra.imui.commons.models.IUser;
import com.lorritra.imui.commons.models.MLocation;
import com.lorritra.imui.messages.MediaPlayManager;
import com.lorritra.imui.messages.MessageList;
import com.lorritra.imui.messages.MsgListAdapter;
import com.lorritra.imui.messages.bean.GroupCardBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.ui.MatisseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 聊天页（单聊、私密聊天、群聊、收藏）共用：消息列表（下拉加载更早的）、输入栏发送各类消息，
 * 长按消息复制/回复/编辑/转发/收藏/撤回/删除/多选，阅后即焚，语音播放条，新消息提示，草稿；
 * 各聊天类型的顶部设置入口和输入限制由子类决定
 */
public abstract class BaseChatFragment extends BaseMvpFragment<BaseChatPresenter>
        implements LoadCallBack<List<MyMessage>>, ImageLoader, StompWebSocketManger.OnReceiveMessageListener {

    private static final int REQ_ALBUM = 101, REQ_CAMERA = 102, REQ_LOCATION = 103, REQ_FILE = 104, REQ_CARD = 105, REQ_GROUP_CARD = 106;
    private static final int RELEVANCY_REPLY = 1, RELEVANCY_EDIT = 2;
    private static final float[] VOICE_SPEEDS = {1f, 1.5f, 2f};

    BCChatInputMenu mImInput;
    MessageList mImChatList;
    SmartRefreshLayout mRefreshLayout;
    ImageView mIvChatAvatar;
    TextView tvName;
    ImageView ivMute;
    TextView mTvPlayName;
    ImageView mIvPlay2x;
    LinearLayout mLlVoicePlayer;
    ProgressBar pbVoicePosition;
    LinearLayout mFlAddFriend;
    ImageView mIvPlay;
    LinearLayout mSkip_setting;
    TextView mTv_right;
    TextView mTv_skip_setting;
    FrameLayout mDisEnable_im_input;
    FrameLayout mDeleteAndExit;
    LinearLayout mll_destroy;
    TextView mTv_destroy;
    ImageView mIv_private;
    LinearLayout mPrivate_wait;
    LinearLayout mPrivate_exit;
    FrameLayout mPopup_unread;
    TextView mTv_current_unread;
    DotView mOther_unread;
    View mTopBar;
    View mTopBarSelectionState;
    TextView tvName2;
    View normal_state_bottom_menu;
    View selection_state_bottom_menu;
    ImageView menu_transpond;
    ImageView menu_download;
    ImageView menu_delete;
    TextView group_disEnable_des;
    TextView tvAddBlackList;
    ImageView screenCaptureView;
    GroupChatNoticeBar groupChatNoticeBar;
    CircleBtnWithAmountView vInvitation;
    CircleBtnWithAmountView vAt;
    TextView floatTimeTv;

    protected BCConversation mConversation;
    protected String mChannelId;
    protected MsgListAdapter<MyMessage> mAdapter;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDestructTask = this::removeExpiredMessages;
    private final Runnable mTypingEnd = this::showTitle;
    private MyMessage mReplyMessage;
    private MyMessage mEditMessage;
    private MyMessage mPlayingVoice;
    private int mVoiceSpeed;
    private int mNewCount;
    private long mLastTyping;
    private boolean mForwarded;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public BaseChatPresenter setPresenter() {
        return new BaseChatPresenter(this);
    }

    @Override
    public void initData() {
        mConversation = (BCConversation) getArguments().getSerializable(ChatActivity.BC_CONVERSATION);
        BCConversationDB db = LocalRepository.getInstance().getConversationByID(mConversation.getChannelId());
        if (db != null) {
            BCConversation local = ObjUtil.convert(db);
            if (local.getChannel() == null) {
                local.setChannel(mConversation.getChannel());
            }
            mConversation = local;
        }
        mChannelId = mConversation.getChannelId();
        ChatManger.getInstance().setCurrentConversation(mConversation);
        mAdapter = new MsgListAdapter<>(mChannelId, BCConversation.isGroup(mConversation), this);
    }

    @Override
    public void initView() {
        ((BaseMvpActivity) mActivity).mObjects.add(mImInput);
        mImChatList.setAdapter(mAdapter);
        mRefreshLayout.setEnableLoadMore(false);
        showTitle();
        ivMute.setVisibility(mConversation.isMuteNotifications() ? View.VISIBLE : View.GONE);
        MUserInfo me = WeTalkCacheUtil.readUserInfo();
        if (me != null && me.getScreenContentProtection() == 1) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            screenCaptureView.setVisibility(View.VISIBLE);
        }
        updateDestroyBar();
        restoreDraft();
        if (getArguments().getBoolean(ChatActivity.OPEN_KEY_BOARD)) {
            mImInput.getEditText().postDelayed(() -> {
                if (mImInput != null) {
                    ((BaseMvpActivity) mActivity).openKeyboard(mImInput.getEditText());
                }
            }, 300);
        }
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener(layout -> presenter.loadHistory(mChannelId,
                mAdapter.getMessageList().isEmpty() ? null
                        : mAdapter.getMessageList().get(mAdapter.getItemCount() - 1)));
        mImInput.setChatInputMenuListener(new BCChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(MyMessage message, boolean isEmoji) {
                sendFromInput(message);
            }

            @Override
            public void onExtendMenuItemClick(int itemId) {
                onExtendMenuClick(itemId);
            }
        });
        mImInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                sendTyping();
            }
        });
        mAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<MyMessage>() {
            @Override
            public void onMessageClick(MyMessage message) {
                BaseChatFragment.this.onMessageClick(message);
            }

            @Override
            public void onReplyMessageClick(MyMessage message) {
                scrollToServerId(message.getAltMessage());
            }

            @Override
            public void onReEdit(MyMessage message) {
                mImInput.getEditText().setText(message.getMessage());
                mImInput.getEditText().setSelection(mImInput.getEditText().length());
            }

            @Override
            public void onSwipeReply(MyMessage message) {
                leftScrollReply(message);
            }

            @Override
            public void onUserClick(GroupUser user) {
                openUser(user.getUserId());
            }
        });
        mAdapter.setOnMsgLongClickListener((view, message) -> showMessageActions(message));
        mAdapter.setOnAvatarClickListener(message -> openUser(message.getUserId()));
        mAdapter.setOnMsgStatusViewClickListener(message -> {
            ChatManger.getInstance().sendMsg(message);
            mAdapter.updateMessage(message);
        });
        mImChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                floatTimeTv.setVisibility(newState == RecyclerView.SCROLL_STATE_IDLE ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 列表倒着排：最上面一条是最后一个可见位置
                int top = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (top >= 0 && top < mAdapter.getItemCount()) {
                    floatTimeTv.setText(TimeSwitchUtils.formatConversationTime(mAdapter.getMessageList().get(top).getCreatedAtLong()));
                }
                if (!recyclerView.canScrollVertically(1)) {
                    mNewCount = 0;
                    mPopup_unread.setVisibility(View.GONE);
                }
            }
        });
        EventBusUtil.register(this);
        StompWebSocketManger.getInstance().setMessageListener(this, (BaseActivity) mActivity);
        addDisposable(RxBus.getInstance().toObservable(DestructEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    ChannelBean channel = event.mDestructBean.getChannel();
                    if (channel != null && mChannelId.equals(channel.getId()) && mConversation.getChannel() != null) {
                        mConversation.getChannel().setDestruct(channel.isDestruct());
                        mConversation.getChannel().setNeedClick(channel.isNeedClick());
                        mConversation.getChannel().setDestructType(channel.getDestructType());
                        updateDestroyBar();
                    }
                }, Throwable::printStackTrace));
        addDisposable(RxBus.getInstance().toObservable(AllUnReadNumChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> refreshOtherUnread(), Throwable::printStackTrace));
        // 资料页/群详情清空了本会话的聊天记录
        addDisposable(RxBus.getInstance().toObservable(ConversationEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.isClear && mChannelId.equals(event.channelId)) {
                        mAdapter.clear();
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    public void loadData() {
        refreshOtherUnread();
        String jumpId = getArguments().getString(ChatActivity.SCROLL_TO_POSITION_BY_ID);
        if (StringUtils.isBlank(jumpId)) {
            presenter.loadHistory(mChannelId, null);
        } else {
            // 从搜索等处定位到某条消息：从它起加载到最新
            addDisposable(Single.fromCallable(() -> {
                MyMessageDB target = LocalRepository.getInstance().getOneMessageDBByLocalId(jumpId);
                List<MyMessage> list = new ArrayList<>();
                if (target != null) {
                    for (MyMessageDB db : LocalRepository.getInstance().getAfterMessageDBAll(mChannelId, target.getCreatedAt())) {
                        list.add(ObjUtil.convert(db));
                    }
                }
                return list;
            }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(list -> {
                onLoad(list);
                int position = mAdapter.getMessagePosition(jumpId);
                if (position >= 0) {
                    mImChatList.scrollToPosition(position);
                    mAdapter.setJumpMsgId(jumpId);
                }
            }, Throwable::printStackTrace));
        }
    }

    /**
     * 从叠在上面的另一个聊天页回来时，重新成为当前会话（离开时的已读、草稿按它记）
     */
    @Override
    public void onResume() {
        super.onResume();
        ChatManger.getInstance().setCurrentConversation(mConversation);
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        EventBusUtil.unregister(this);
        if (mPlayingVoice != null) {
            MediaPlayManager.getInstance().stop();
        }
        super.onDestroyView();
    }

    ////////////////////////////////// 给 ChatActivity 的 //////////////////////////////////

    public MsgListAdapter<MyMessage> getAdapter() {
        return mAdapter;
    }

    /**
     * 输入框里没发出的内容：message 文字，sendMessage 原文，altMessage 回复/编辑的消息 localId，style 关联类型
     */
    public MyMessage getDraftMessage() {
        if (mImInput == null) {
            return null;
        }
        MyMessage draft = new MyMessage();
        String text = mImInput.getEditText().getText().toString();
        draft.setMessage(text);
        draft.setSendMessage(text);
        MyMessage relevancy = mEditMessage != null ? mEditMessage : mReplyMessage;
        if (relevancy != null) {
            draft.setAltMessage(relevancy.getLocalId());
            draft.setStyle(mEditMessage != null ? RELEVANCY_EDIT : RELEVANCY_REPLY);
        }
        return draft;
    }

    /**
     * @return true 时页面可以关闭
     */
    public boolean onBackPressed() {
        if (selection_state_bottom_menu.getVisibility() == View.VISIBLE) {
            setSelectionMode(false);
            return false;
        }
        if (mImInput.hidePanels()) {
            return false;
        }
        if (mReplyMessage != null || mEditMessage != null) {
            clearRelevancy();
            return false;
        }
        return true;
    }

    public void onClickOtherView() {
        mImInput.hidePanels();
    }

    /**
     * 左滑消息回复
     */
    public void leftScrollReply(Object o) {
        if (o instanceof MyMessage && StringUtils.isNotBlank(((MyMessage) o).getId())) {
            mEditMessage = null;
            mReplyMessage = (MyMessage) o;
            mImInput.getEditText().setHint(getString(R.string.chat_reply_to, displayName(mReplyMessage.getUserId())));
            ((BaseMvpActivity) mActivity).openKeyboard(mImInput.getEditText());
        }
    }

    ////////////////////////////////// presenter 回调 //////////////////////////////////

    /**
     * 更早的一页消息（本地按时间倒序取出）
     */
    @Override
    public void onLoad(List<MyMessage> messages) {
        mRefreshLayout.finishRefresh();
        List<MyMessage> list = new ArrayList<>(messages);
        Collections.sort(list, (a, b) -> Long.compare(b.getSortTime(), a.getSortTime()));
        boolean first = mAdapter.getMessageList().isEmpty();
        mAdapter.addHistory(list);
        if (first) {
            scrollToBottom();
            int unread = mConversation.getUnreadMessage();
            if (unread > list.size()) {
                showNewMessagesPopup(unread);
            }
        }
        onMessagesShown(list);
        forwardOnce();
    }

    @Override
    public void onLoadFail(String msg) {
        mRefreshLayout.finishRefresh();
        forwardOnce();
    }

    /**
     * 转发的消息在第一页消息显示后再发，免得和本地读出的重复
     */
    private void forwardOnce() {
        if (!mForwarded) {
            mForwarded = true;
            forwardMessages();
        }
    }

    public void onSendMessage(MyMessage message) {
        mAdapter.addToStart(message);
        scrollToBottom();
    }

    public void onRecallSuccess(MyMessage message) {
        mAdapter.updateMessage(message);
    }

    public void onDeleteSuccess(List<MyMessage> messages) {
        for (MyMessage message : messages) {
            mAdapter.delete(message);
        }
        setSelectionMode(false);
    }

    ////////////////////////////////// 长连接 //////////////////////////////////

    @Override
    public void onReceived(MyMessage message) {
        if (mImChatList == null || !mChannelId.equals(message.getChannelId())) {
            return;
        }
        if (mAdapter.getMessagePosition(message.getMsgLocalId()) >= 0) {
            mAdapter.updateMessage(message);
            return;
        }
        boolean atBottom = !mImChatList.canScrollVertically(1);
        mAdapter.addToStart(message);
        if (atBottom || UserHelper.isMyself(message.getUserId())) {
            scrollToBottom();
        } else {
            showNewMessagesPopup(++mNewCount);
        }
        List<MyMessage> shown = new ArrayList<>();
        shown.add(message);
        onMessagesShown(shown);
    }

    @Override
    public void onDeleteMessage(MyMessage message) {
        if (mChannelId.equals(message.getChannelId())) {
            mAdapter.delete(message);
        }
    }

    @Override
    public void onDeleteMessageList(List<String> messageIds) {
        for (MyMessage message : new ArrayList<>(mAdapter.getMessageList())) {
            if (messageIds.contains(message.getId())) {
                mAdapter.delete(message);
            }
        }
    }

    /**
     * 对方已读到 chatId：自己发的、id 不大于它的消息都标为已读
     */
    @Override
    public void onMessageRead(List<MessageIsReadBean> readBeans) {
        for (MessageIsReadBean bean : readBeans) {
            if (mChannelId.equals(bean.getChannelId())) {
                long readId = StringUtils.parseLong(bean.getChatId());
                for (MyMessage message : mAdapter.getMessageList()) {
                    if (UserHelper.isMyself(message.getUserId()) && StringUtils.parseLong(message.getId()) <= readId) {
                        message.setRead(true);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onMessageReceived(MessageIsReadBean receivedBean) {
        if (mChannelId.equals(receivedBean.getChannelId())) {
            for (MyMessage message : mAdapter.getMessageList()) {
                if (TextUtils.equals(message.getId(), receivedBean.getChatId())) {
                    message.setMsgReceived(true);
                    mAdapter.updateMessage(message);
                }
            }
        }
    }

    @Override
    public void onKeyboardInputting(KeyboardInputtingBean bean) {
        if (tvName != null && mChannelId.equals(bean.getChannelId()) && !BCConversation.isGroup(mConversation)) {
            tvName.setText(R.string.chat_typing);
            mHandler.removeCallbacks(mTypingEnd);
            mHandler.postDelayed(mTypingEnd, 3000);
        }
    }

    /**
     * 发送结果（ChatManger）与其他端改动（撤回、编辑）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event<?> event) {
        if (("update_message_state".equals(event.eventName) || "refresh_changed_message".equals(event.eventName))
                && event.data instanceof MyMessage && mChannelId.equals(((MyMessage) event.data).getChannelId())) {
            MyMessage message = (MyMessage) event.data;
            if (mAdapter.getMessagePosition(message.getMsgLocalId()) >= 0) {
                mAdapter.updateMessage(message);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    ////////////////////////////////// 发送 //////////////////////////////////

    private void sendFromInput(MyMessage message) {
        if (mEditMessage != null && message.getType() == ChatType.TXT_CHAT.getValue()) {
            editMessage(mEditMessage, message.getMessage());
            clearRelevancy();
            return;
        }
        if (mReplyMessage != null) {
            message.setStyle(2);//回复
            message.setAltMessage(mReplyMessage.getId());
            message.setAltInfo(JSONUtil.toJson(toAltInfo(mReplyMessage)));
        }
        clearRelevancy();
        sendMessage(message);
    }

    /**
     * 输入栏、转发的消息：补上会话和发送人，交给 ChatManger 发送
     */
    protected void sendMessage(MyMessage message) {
        message.setChannelId(mChannelId);
        message.setUser(WeTalkCacheUtil.readUserInfo());
        message.setUserId(WeTalkCacheUtil.readPersonID());
        message.setCreatedAt(new Timestamp(System.currentTimeMillis()));
        message.setTempKeyByNetTime();
        ChatManger.getInstance().sendMsg(message);
        onSendMessage(message);
    }

    private AltInfo toAltInfo(MyMessage source) {
        AltInfo altInfo = new AltInfo();
        altInfo.setId(source.getId());
        altInfo.setChannelId(source.getChannelId());
        altInfo.setUserId(source.getUserId());
        altInfo.setUserName(displayName(source.getUserId()));
        altInfo.setMessage(source.getMessage());
        altInfo.setAltMessage(source.getAltMessage());
        altInfo.setType(source.getType());
        altInfo.setStyle(source.getStyle());
        altInfo.setTempKey(source.getTempKey());
        return altInfo;
    }

    private void editMessage(MyMessage target, String text) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", target.getId());
        map.put("channelId", mChannelId);
        map.put("message", MessageHelper.encryptMsg(text, mChannelId));
        MessageApiFactory.getInstance().editMessage(map)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MyMessage>() {
                    @Override
                    protected void onSuccess(MyMessage result) {
                        target.setMessage(text);
                        LocalRepository.getInstance().saveOneMessage(target);
                        mAdapter.updateMessage(target);
                    }
                });
    }

    /**
     * 从转发页进入：把选中的消息逐条发到本会话
     */
    private void forwardMessages() {
        List<String> localIds = new ArrayList<>();
        String single = getArguments().getString(ChatActivity.BC_FORWARD);
        if (StringUtils.isNotBlank(single)) {
            localIds.add(single);
        }
        Serializable list = getArguments().getSerializable(ChatActivity.BC_FORWARD_LIST);
        if (list instanceof List) {
            for (Object id : (List<?>) list) {
                if (!localIds.contains(String.valueOf(id))) {
                    localIds.add(String.valueOf(id));
                }
            }
        }
        for (String localId : localIds) {
            MyMessageDB db = LocalRepository.getInstance().getOneMessageDBByLocalId(localId);
            if (db == null) {
                continue;
            }
            MyMessage source = ObjUtil.convert(db);
            MyMessage message = new MyMessage();
            message.setType(source.getType());
            message.setStyle(source.getStyle());
            message.setMessage(source.getMessage());
            message.setAddedMessage(source.getAddedMessage());
            message.setFileName(source.getFileName());
            message.setFileSize(source.getFileSize());
            message.setFileWidth(source.getFileWidth());
            message.setFileHeight(source.getFileHeight());
            message.setThumbnail(source.getThumbnail());
            message.setOriginal(source.isOriginal());
            message.setForwardedUserId(source.getUserId());
            sendMessage(message);
        }
    }

    private void sendTyping() {
        MUserInfo me = WeTalkCacheUtil.readUserInfo();
        long now = System.currentTimeMillis();
        if (me != null && me.isShowInputState() && now - mLastTyping > 3000) {
            mLastTyping = now;
            ChatManger.getInstance().sendKeyboardInputting(1);
        }
    }

    ////////////////////////////////// 扩展菜单 //////////////////////////////////

    private void onExtendMenuClick(int itemId) {
        switch (itemId) {
            case BCChatInputMenu.ITEM_ALBUM:
                Matisse.from(mActivity).choose(MimeType.ofAll(), false).maxSelectable(9);
                startForResult(new Intent(mActivity, MatisseActivity.class), REQ_ALBUM, data -> {
                    List<Item> items = Matisse.obtainResultItem(data);
                    if (items != null) {
                        for (Item item : items) {
                            sendMedia(item.uri, item.isVideo() ? ChatType.VIDEO_CHAT : ChatType.IMAGE_CHAT, null);
                        }
                    }
                });
                break;
            case BCChatInputMenu.ITEM_CAMERA:
                addDisposable(new RxPermissions(mActivity).request(Manifest.permission.CAMERA).subscribe(granted -> {
                    if (granted) {
                        takePicture();
                    }
                }, Throwable::printStackTrace));
                break;
            case BCChatInputMenu.ITEM_LOCATION:
                startForResult(new Intent(mActivity, MapsActivity.class), REQ_LOCATION, data -> {
                    MLocation location = (MLocation) data.getSerializableExtra(MapsActivity.RESULT_LOCATION);
                    if (location != null) {
                        presenter.sendLocation(mChannelId, location);
                    }
                });
                break;
            case BCChatInputMenu.ITEM_FILE:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
                startForResult(intent, REQ_FILE, data -> {
                    if (data.getData() != null) {
                        sendMedia(data.getData(), ChatType.FILE_CHAT, new File(FileUtil.getFilePathFromURI(data.getData())).getName());
                    }
                });
                break;
            case BCChatInputMenu.ITEM_CARD:
                List<String> items = new ArrayList<>();
                items.add(getString(R.string.chat_card_contact));
                items.add(getString(R.string.chat_card_group));
                SheetDialogUtil.showTextTitleAlert(mActivity, null, items, getString(R.string.cancel),
                        which -> pickCard(which == 1), DialogInterface::dismiss);
                break;
            default:
                break;
        }
    }

    private void pickCard(boolean group) {
        if (!group) {
            startForResult(new Intent(mActivity, SelectContactActivity.class), REQ_CARD, data -> {
                MUserInfo user = (MUserInfo) data.getSerializableExtra(SelectContactActivity.SELECTED_CONTACT_RESULT);
                if (user != null) {
                    presenter.sendCard(mChannelId, user);
                }
            });
            return;
        }
        Intent intent = new Intent(mActivity, SelectGroupCardActivity.class);
        intent.putExtra("shared_card_include_group", new ArrayList<BCConversation>());
        startForResult(intent, REQ_GROUP_CARD, data -> {
            List<?> groups = (List<?>) data.getSerializableExtra("shared_card_include_group");
            if (groups != null) {
                for (Object group1 : groups) {
                    presenter.sendGroupCard(mChannelId, ((BCConversation) group1).getChannel());
                }
            }
        });
    }

    private void takePicture() {
        File file = new File(FilePathUtil.getTempFolder(), System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        OnActivityForResultUtils.startActivityForResult(mActivity, REQ_CAMERA, intent, new SimpleOnActivityForResultCallback() {
            @Override
            public void success(Integer resultCode, Intent data) {
                if (file.length() > 0) {
                    presenter.sendPicture(mChannelId, file.getPath(), false);
                }
            }
        });
    }

    /**
     * 选中的图片、视频、文件先复制到临时目录，再按类型发送
     */
    private void sendMedia(Uri uri, ChatType type, String fileName) {
        String name = fileName != null ? fileName
                : System.currentTimeMillis() + (type == ChatType.VIDEO_CHAT ? ".mp4" : ".jpg");
        File file = new File(FilePathUtil.getTempFolder(), name);
        ThreadUtil.request(() -> {
            try {
                FileUtil.copyFile(uri, file.getPath());
            } catch (Exception e) {
                UIHandler.run(() -> ToastUtils.show(e.getMessage()));
                return;
            }
            UIHandler.run(() -> {
                if (presenter == null) {
                    return;
                }
                if (type == ChatType.VIDEO_CHAT) {
                    presenter.sendVideo(mChannelId, file.getPath());
                } else if (type == ChatType.FILE_CHAT) {
                    presenter.sendFile(mChannelId, file.getPath());
                } else {
                    presenter.sendPicture(mChannelId, file.getPath(), false);
                }
            });
        });
    }

    private void startForResult(Intent intent, int requestCode, ResultHandler handler) {
        OnActivityForResultUtils.startActivityForResult(mActivity, requestCode, intent, new SimpleOnActivityForResultCallback() {
            @Override
            public void success(Integer resultCode, Intent data) {
                if (data != null && presenter != null) {
                    handler.onResult(data);
                }
            }
        });
    }

    private interface ResultHandler {
        void onResult(Intent data);
    }

    ////////////////////////////////// 点击消息 //////////////////////////////////

    protected void onMessageClick(MyMessage message) {
        int type = message.getType();
        if (message.isDestruct() && message.isNeedClick()) {
            startDestruct(message);
        }
        if (type == ChatType.IMAGE_CHAT.getValue() || type == ChatType.VIDEO_CHAT.getValue()) {
            // 按时间从旧到新
            List<MyMessage> media = new ArrayList<>();
            for (MyMessage m : mAdapter.getMessageList()) {
                if (m.getType() == ChatType.IMAGE_CHAT.getValue() || m.getType() == ChatType.VIDEO_CHAT.getValue()) {
                    media.add(0, m);
                }
            }
            ViewerHelper.INSTANCE.provideImageViewerBuilder(mActivity, message, media).show();
        } else if (type == ChatType.LOCAL_CHAT.getValue()) {
            AppRouterUtil.toMapDetailActivity(mActivity, JSONUtil.toBean(message.getMessage(), MLocation.class));
        } else if (type == ChatType.FILE_CHAT.getValue()) {
            AppRouterUtil.toFileActivity(mActivity, message);
        } else if (type == ChatType.Card_CHAT.getValue()) {
            MUserInfo user = JSONUtil.toBean(message.getMessage(), MUserInfo.class);
            if (user != null) {
                openUser(user.getId());
            }
        } else if (type == ChatType.GROUP_CARD_CHAT.getValue()) {
            GroupCardBean group = JSONUtil.toBean(message.getMessage(), GroupCardBean.class);
            BCConversation session = group == null ? null : SessionHelper.getSession(group.getId());
            if (session != null) {
                AppRouterUtil.toChatActivity(mActivity, session);
            }
        } else if (type == ChatType.AUDIO_CHAT.getValue()) {
            onVoiceClick(message);
        } else if (type == ChatType.COLLECTION.getValue()) {
            // 聊天记录：在收藏详情页逐条显示，其中的文件按这条消息取
            Intent intent = new Intent(mActivity, CollectionDetailsActivity.class);
            intent.putExtra("collection_json", message.getMessage());
            intent.putExtra("msg_record", message);
            startActivityWithAnim(intent);
        } else if (type == ChatType.CALL_CHAT_VIDEO.getValue() || type == ChatType.CALL_CHAT_VOICE.getValue()) {
            TokboxBean bean = new TokboxBean();
            bean.setType(type == ChatType.CALL_CHAT_VIDEO.getValue() ? "VIDEO" : "AUDIO");
            bean.setChannelId(mChannelId);
            bean.setUserName(SessionHelper.getDisplayName(mConversation));
            bean.setPhotoFileId(mConversation.getImageId());
            AppRouterUtil.toVideoCallActivity(mActivity, bean);
        }
    }

    /**
     * 语音由列表播放，这里显示播放条，别人的语音告诉服务器已听
     */
    private void onVoiceClick(MyMessage message) {
        mPlayingVoice = message;
        mVoiceSpeed = 0;
        mLlVoicePlayer.setVisibility(View.VISIBLE);
        mTvPlayName.setText(displayName(message.getUserId()));
        if (!UserHelper.isMyself(message.getUserId()) && StringUtils.isNotBlank(message.getId())) {
            MessageApiFactory.getInstance().setVoiceMagRead(mChannelId, message.getId())
                    .compose(RxSchedulerUtils::toSimpleSingle)
                    .subscribe(new ResponseSubscriber<Map>() {
                        @Override
                        protected void onSuccess(Map data) {
                            message.setVoiceRead(true);
                            LocalRepository.getInstance().saveOneMessage(message);
                        }
                    });
        }
    }

    private void stopVoice() {
        MediaPlayManager.getInstance().stop();
        mPlayingVoice = null;
        mLlVoicePlayer.setVisibility(View.GONE);
    }

    protected void openUser(String userId) {
        if (StringUtils.isBlank(userId)) {
            return;
        }
        MUserInfoDB db = LocalRepository.getInstance().getMUserInfoDB(userId);
        MUserInfo user = db != null ? ObjUtil.convert(db) : new MUserInfo();
        user.setId(userId);
        Intent intent = new Intent(mActivity, NewFriendInfoActivity.class);
        intent.putExtra("intentFrom", "ChatActivity");
        intent.putExtra(NewFriendInfoActivity.USER_INFO, user);
        intent.putExtra("from_label", getArguments().getString(ChatActivity.FROM_LABEL));
        startActivityWithAnim(intent);
    }

    ////////////////////////////////// 长按消息 //////////////////////////////////

    private void showMessageActions(MyMessage message) {
        if (selection_state_bottom_menu.getVisibility() == View.VISIBLE) {
            return;
        }
        boolean sent = message.getStatus() == 10 && StringUtils.isNotBlank(message.getId());
        boolean mine = UserHelper.isMyself(message.getUserId());
        boolean text = message.getType() == ChatType.TXT_CHAT.getValue();
        List<String> labels = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        if (text) {
            labels.add(getString(R.string.chat_copy));
            actions.add(() -> {
                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, message.getMessage()));
                ToastUtils.show(getString(R.string.copy_success));
            });
        }
        if (sent) {
            labels.add(getString(R.string.chat_reply));
            actions.add(() -> leftScrollReply(message));
        }
        if (sent && mine && text) {
            labels.add(getString(R.string.chat_edit));
            actions.add(() -> startEdit(message));
        }
        if (sent && message.getType() != ChatType.AUDIO_CHAT.getValue()) {
            labels.add(getString(R.string.forward));
            actions.add(() -> forward(Collections.singletonList(message)));
        }
        if (sent && !SessionHelper.isCollect(mChannelId)) {
            labels.add(getString(R.string.chat_collect));
            actions.add(() -> presenter.collectMessages(Collections.singletonList(message)));
        }
        if (sent && mine && !SessionHelper.isCollect(mChannelId)) {
            labels.add(getString(R.string.chat_recall));
            actions.add(() -> presenter.recallMessage(message));
        }
        addMessageActions(message, labels, actions);
        labels.add(getString(R.string.chat_list_item_delete));
        actions.add(() -> deleteMessages(Collections.singletonList(message)));
        labels.add(getString(R.string.multiple_choice));
        actions.add(() -> setSelectionMode(true));
        SheetDialogUtil.showTextTitleAlert(mActivity, null, labels, getString(R.string.cancel),
                which -> actions.get(which).run(), DialogInterface::dismiss);
    }

    /**
     * 子类追加的长按操作
     */
    protected void addMessageActions(MyMessage message, List<String> labels, List<Runnable> actions) {
    }

    private void startEdit(MyMessage message) {
        mReplyMessage = null;
        mEditMessage = message;
        mImInput.getEditText().setHint(R.string.chat_editing);
        mImInput.getEditText().setText(message.getMessage());
        mImInput.getEditText().setSelection(mImInput.getEditText().length());
        ((BaseMvpActivity) mActivity).openKeyboard(mImInput.getEditText());
    }

    private void clearRelevancy() {
        if (mEditMessage != null) {
            mImInput.getEditText().setText("");
        }
        mReplyMessage = null;
        mEditMessage = null;
        mImInput.getEditText().setHint(null);
    }

    private void forward(List<MyMessage> messages) {
        List<String> localIds = new ArrayList<>();
        for (MyMessage message : messages) {
            localIds.add(message.getLocalId());
        }
        AppRouterUtil.toForwardActivity(mActivity, localIds);
        setSelectionMode(false);
    }

    /**
     * 单聊可以同时删掉对方的，群聊和收藏只删自己的
     */
    protected void deleteMessages(List<MyMessage> messages) {
        if (messages.isEmpty()) {
            return;
        }
        List<String> items = new ArrayList<>();
        if (!BCConversation.isGroup(mConversation)) {
            items.add(getString(R.string.delete_for_everyone));
        }
        items.add(getString(R.string.only_from_me));
        SheetDialogUtil.showTextTitleAlert(mActivity, getString(R.string.really_delete_message), items, getString(R.string.cancel),
                which -> presenter.deleteMessages(mChannelId, messages, which == 0 && items.size() == 2 ? 2 : 1),
                DialogInterface::dismiss);
    }

    private void setSelectionMode(boolean enable) {
        mAdapter.setChoiceMode(enable);
        mTopBar.setVisibility(enable ? View.GONE : View.VISIBLE);
        mTopBarSelectionState.setVisibility(enable ? View.VISIBLE : View.GONE);
        normal_state_bottom_menu.setVisibility(enable ? View.GONE : View.VISIBLE);
        selection_state_bottom_menu.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable) {
            mImInput.hidePanels();
        }
    }

    ////////////////////////////////// 阅后即焚 //////////////////////////////////

    private void updateDestroyBar() {
        ChannelBean channel = mConversation.getChannel();
        boolean destruct = channel != null && channel.isDestruct();
        mll_destroy.setVisibility(destruct ? View.VISIBLE : View.GONE);
        if (destruct) {
            mTv_destroy.setText(getString(R.string.chat_destroy_tip, channel.getDestructTime()));
        }
    }

    /**
     * 新显示的消息：收到的阅后即焚消息（不需点击的）开始计时，统计@我的
     */
    protected void onMessagesShown(List<MyMessage> messages) {
        for (MyMessage message : messages) {
            if (message.isDestruct() && !message.isNeedClick()) {
                startDestruct(message);
            }
        }
        if (hasDestructMessage()) {
            mHandler.removeCallbacks(mDestructTask);
            mHandler.postDelayed(mDestructTask, 1000);
        }
    }

    private void startDestruct(MyMessage message) {
        if (!UserHelper.isMyself(message.getUserId()) && message.getMsgReadTime() == Long.MAX_VALUE) {
            message.setMsgReadTime(System.currentTimeMillis() + message.getDestructSeconds() * 1000L);
            ThreadUtil.request(() -> LocalRepository.getInstance().saveOneMessage(message));
            mHandler.removeCallbacks(mDestructTask);
            mHandler.postDelayed(mDestructTask, 1000);
        }
    }

    private boolean hasDestructMessage() {
        for (MyMessage message : mAdapter.getMessageList()) {
            if (message.isDestruct() && message.getMsgReadTime() > 0) {
                return true;
            }
        }
        return false;
    }

    private void removeExpiredMessages() {
        long now = System.currentTimeMillis();
        for (MyMessage message : new ArrayList<>(mAdapter.getMessageList())) {
            if (message.isDestruct() && message.getMsgReadTime() > 0 && message.getMsgReadTime() <= now) {
                mAdapter.delete(message);
            }
        }
        if (hasDestructMessage()) {
            mHandler.postDelayed(mDestructTask, 1000);
        }
    }

    ////////////////////////////////// 顶部、提示 //////////////////////////////////

    private void showTitle() {
        if (tvName != null) {
            tvName.setText(SessionHelper.getDisplayName(mConversation));
            loadTitleAvatar(mIvChatAvatar);
        }
    }

    /**
     * 顶部头像：单聊为对方头像，群聊为群头像（子类改写）
     */
    protected void loadTitleAvatar(ImageView avatar) {
        GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(mConversation.getImageId()), avatar, R.drawable.icon_default_avatar);
    }

    private void showNewMessagesPopup(int count) {
        mPopup_unread.setVisibility(View.VISIBLE);
        mTv_current_unread.setText(getString(R.string.chat_new_messages, count));
    }

    /**
     * 返回键上显示其他会话的未读数
     */
    protected void refreshOtherUnread() {
        addDisposable(Single.fromCallable(() -> LocalRepository.getInstance().getAllUnReadNum()
                - LocalRepository.getInstance().getOneConversationUnReadNum(mChannelId))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(count -> mOther_unread.setUnReadCount99(Math.max(count, 0)), Throwable::printStackTrace));
    }

    protected void scrollToBottom() {
        if (mAdapter.getItemCount() > 0) {
            mImChatList.scrollToPosition(0);
        }
    }

    protected void scrollToServerId(String id) {
        for (MyMessage message : mAdapter.getMessageList()) {
            if (StringUtils.isNotBlank(id) && id.equals(message.getId())) {
                mImChatList.scrollToPosition(mAdapter.getMessagePosition(message.getMsgLocalId()));
                mAdapter.setJumpMsgId(message.getMsgLocalId());
                return;
            }
        }
    }

    /**
     * 会话里显示的名字：群里为群昵称，否则为备注/昵称
     */
    protected String displayName(String userId) {
        return BCConversation.isGroup(mConversation) ? GroupHelper.getMemberDisplayName(mChannelId, userId) : UserHelper.getDisplayName(userId);
    }

    /**
     * 草稿与它关联的回复/编辑消息
     */
    private void restoreDraft() {
        if (StringUtils.isBlank(mConversation.getDraftText())) {
            return;
        }
        mImInput.getEditText().setText(mConversation.getDraftText());
        mImInput.getEditText().setSelection(mImInput.getEditText().length());
        MyMessageDB relevancy = StringUtils.isBlank(mConversation.getDraftRelevancyLocalId()) ? null
                : LocalRepository.getInstance().getOneMessageDBByLocalId(mConversation.getDraftRelevancyLocalId());
        if (relevancy != null) {
            MyMessage message = ObjUtil.convert(relevancy);
            if (mConversation.getDraftRelevancyType() == RELEVANCY_EDIT) {
                mEditMessage = message;
                mImInput.getEditText().setHint(R.string.chat_editing);
            } else {
                leftScrollReply(message);
            }
        }
    }

    /**
     * 退出（被移出的群、已失效的私密聊天）：删掉会话和本地消息后关闭
     */
    protected void deleteAndExit() {
        SessionApiFactory.getInstance().deleteConversation(mChannelId, false)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        ThreadUtil.request(() -> {
                            LocalRepository.getInstance().deleteAllMessageDBByChannelId(mChannelId);
                            LocalRepository.getInstance().deleteChat(mChannelId);
                        });
                        ConversationEvent event = new ConversationEvent(mConversation);
                        event.isDelete = true;
                        event.deletedChannelIds = Collections.singletonList(mChannelId);
                        RxBus.getInstance().post(event);
                        RxBus.getInstance().post(new AllUnReadNumChangedEvent());
                        mActivity.finish();
                    }
                });
    }

    /**
     * 顶部设置入口（资料/群详情等），由子类打开
     */
    protected void openSetting() {
    }

    /**
     * 子类自己的按钮：加好友、拉黑、顶部右侧按钮
     */
    protected void onOtherViewClicked(View view) {
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            if (onBackPressed()) {
                mActivity.finish();
            }
        } else if (id == R.id.ll_skip_setting || id == R.id.ll_destroy) {
            openSetting();
        } else if (id == R.id.iv_play || id == R.id.iv_play_close) {
            stopVoice();
        } else if (id == R.id.iv_play2x) {
            mVoiceSpeed = (mVoiceSpeed + 1) % VOICE_SPEEDS.length;
            MediaPlayManager.getInstance().setSpeed(VOICE_SPEEDS[mVoiceSpeed]);
        } else if (id == R.id.ll_voice_player) {
            if (mPlayingVoice != null) {
                mImChatList.scrollToPosition(Math.max(mAdapter.getMessagePosition(mPlayingVoice.getMsgLocalId()), 0));
            }
        } else if (id == R.id.popup_unread) {
            mPopup_unread.setVisibility(View.GONE);
            if (mNewCount > 0) {
                mNewCount = 0;
                scrollToBottom();
            } else {
                mImChatList.scrollToPosition(Math.max(Math.min(mConversation.getUnreadMessage(), mAdapter.getItemCount()) - 1, 0));
            }
        } else if (id == R.id.menu_transpond) {
            forward(mAdapter.getSelectedMessages());
        } else if (id == R.id.menu_download) {
            presenter.collectMessages(mAdapter.getSelectedMessages());
            setSelectionMode(false);
        } else if (id == R.id.menu_delete) {
            deleteMessages(mAdapter.getSelectedMessages());
        } else if (id == R.id.tv_cancel_selection_state) {
            setSelectionMode(false);
        } else if (id == R.id.id_screen_capture) {
            startActivityWithAnim(new Intent(mActivity, MePrivacySafetyActivity.class));
        } else if (id == R.id.delete_and_exit) {
            deleteAndExit();
        } else if (id == R.id.iv_add_close) {
            mFlAddFriend.setVisibility(View.GONE);
        } else {
            onOtherViewClicked(view);
        }
    }

    ////////////////////////////////// ImageLoader（消息列表取图片和名字） //////////////////////////////////

    @Override
    public void loadAvatarImage(ImageView avatar, IMessage message) {
        MyMessage myMessage = (MyMessage) message;
        String photo = myMessage.getUser() != null ? myMessage.getUser().getPhotoFileId() : UserHelper.getAvatar(myMessage.getUserId());
        GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(photo), avatar, R.drawable.icon_default_avatar);
    }

    @Override
    public void loadImage(ImageView imageView, String path) {
        if (JSONUtil.isJson(path)) {
            path = NzEmojiManager.getMessageEmojiPath(path); // 表情消息
        }
        Object model = path != null && new File(path).isFile() ? new File(path) : GetFileUrlUtil.getFileUrl(path);
        GlideUtils.load(mContext, model, imageView);
    }

    @Override
    public IUser loadCard(String text) {
        return JSONUtil.toBean(text, MUserInfo.class);
    }

    @Override
    public void loadCardImage(ImageView imageView, String avatarPath) {
        GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(avatarPath), imageView, R.drawable.icon_default_avatar);
    }

    @Override
    public GroupCardBean loadGroupCard(String text) {
        return JSONUtil.toBean(text, GroupCardBean.class);
    }

    @Override
    public void loadDefaultGroupAvatar(ImageView imageView, String thumbnailOrGroupId) {
        GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(thumbnailOrGroupId), imageView, R.drawable.icon_group_default);
    }

    @Override
    public CollectChatBean loadCollectChat(String text) {
        return JSONUtil.toBean(text, CollectChatBean.class);
    }

    @Override
    public void loadUserInfo(String userId, LoaderCallBack callBack) {
        callBack.onSuccess(displayName(userId));
    }
}
