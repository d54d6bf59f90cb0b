/*
 * Hosts one conversation screen by choosing a chat fragment from the channel of the BCConversation
 * in the intent and placing it in the contentFL container, and repeats this on each new intent. On
 * stop it copies a message preview, the draft and the read state from the fragment into
 * ChatManger's current conversation record and its conversation list. On destroy it clears the
 * channel's destroy messages and, unless another ChatActivity is on top, the current conversation.
 */
package com.lorritra.global.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.manager.LayoutInflaterCaches;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.ConversationEvent;
import com.lorritra.global.manager.StompWebSocketManger;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.fragment.chat.BaseChatFragment;
import com.lorritra.global.ui.fragment.chat.ChatCollectFragment;
import com.lorritra.global.ui.fragment.chat.ChatFragment;
import com.lorritra.global.ui.fragment.chat.ChatGroupFragment;
import com.lorritra.global.ui.fragment.chat.ChatPrivateFragment;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.util.List;

import ua.naiksoftware.stomp.StompClient;

/**
 * 二人,群聊，广播，搜索等包含该界面，
 */
public class ChatActivity extends BaseMvpActivity {

    /**
     * Intent extra key holding the BCConversation; without it, or without a channel inside it, the
     * activity finishes at once.
     */
    public static final String BC_CONVERSATION = "BCConversation";

    /**
     * Further extra keys; they reach the fragment because every intent extra is passed on as
     * fragment arguments, and CollectionDetailsActivity also uses BC_FORWARD for the forward
     * picker.
     */
    public static final String BC_FORWARD = "BC_forward";
    public static final String BC_FORWARD_LIST = "BC_FORWARD_LIST";
    public static final String SCROLL_TO_POSITION_BY_ID = "SCROLL_TO_POSITION_BY_ID";
    public static final String OPEN_KEY_BOARD = "OPEN_KEY_BOARD";
    public static final String FROM_LABEL = "from_label";





    /**
     * The fragment built last by buildFragment; onNewIntent replaces it, and onStop, back and
     * click handling all read it.
     */
    private BaseChatFragment mChatFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        BCConversation bcConversation = (BCConversation) getIntent().getSerializableExtra(BC_CONVERSATION);
        // Finishing here leaves mChatFragment null, which the null checks in onClickOtherView,
        // onBackPressed and onStop allow for.
        if (bcConversation == null || bcConversation.getChannel() == null) {
            finish();
            return;
        }
        buildFragment(bcConversation.getChannel(), getIntent());
        switchContent(R.id.contentFL, mChatFragment, "ChatFragment");

    }

    private BaseChatFragment buildFragment(ChannelBean channel, Intent intent) {

        // Channel type 5 gives the private fragment and type 2 the group one. Type 3 gives the
        // collect fragment only when the subtype is also 3, and the group one otherwise. Any other
        // type gives the plain ChatFragment; for example, type 3 with subtype 1 yields
        // ChatGroupFragment.
        switch (channel.getType()) {
            case 5://单聊
                mChatFragment = new ChatPrivateFragment();
                break;
            case 2:
                mChatFragment = new ChatGroupFragment();
                break;
            case 3:
                if (channel.getSubtype() == 3) {
                    mChatFragment = new ChatCollectFragment();
                } else {
                    mChatFragment = new ChatGroupFragment();
                }
                break;
            default:
                mChatFragment = new ChatFragment();
                break;
        }

        // Every intent extra, not only the conversation, becomes the fragment's arguments.
        mChatFragment.setArguments(intent.getExtras());
        return mChatFragment;
    }

    @Override
    public void onClickOtherView() {
        if (mChatFragment != null)
            mChatFragment.onClickOtherView();
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen only when the fragment returns true; with no fragment, back does
        // nothing.
        if (mChatFragment != null && mChatFragment.onBackPressed()) super.onBackPressed();

    }

    /**
     * 从保存状态重建时返回主界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the activity is being recreated, and it then routes to the
        // main activity.
        if (savedInstanceState != null) {
            AppRouterUtil.toMainActivity(this, true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntentData(intent);
    }


    @Override
    public void loadData() {

    }


    private void setIntentData(Intent intent) {
        BCConversation bcConversation = (BCConversation) intent.getSerializableExtra(BC_CONVERSATION);
        if (bcConversation == null || bcConversation.getChannel() == null) {
            finish();
            return;
        }
        // Rebuilds the fragment from the new intent and puts it in the same container under the
        // same tag.
        switchContent(R.id.contentFL, buildFragment(bcConversation.getChannel(), intent), "ChatFragment");

    }

    /**
     * 离开页面时保存当前会话的最新消息、草稿和已读状态
     */
    @Override
    public void onStop() {
        super.onStop();
        // All saving is skipped when ChatManger has no current conversation or when the fragment
        // or its adapter is missing.
        if (ChatManger.getInstance().mCurrentConversation != null) {
            if (mChatFragment != null && mChatFragment.getAdapter() != null) {
                if (WeTalkCacheUtil.readUserInfo() != null) {
                    // Sends the input-state update only when stored user info exists and has
                    // input-state display turned on.
                    if (WeTalkCacheUtil.readUserInfo().isShowInputState()) {
                        ChatManger.getInstance().sendKeyboardInputting(100);
                    }
                }

                ChatManger chatManger = ChatManger.getInstance();
                BCConversationDB conversationDB = chatManger.getCurrentConversationDB();
                MyMessage myMessage = null;
                List messageList = mChatFragment.getAdapter().getMessageList();
                // Uses the element at index 0 of the adapter's message list; with an empty list no
                // preview fields are changed.
                if (messageList.size() > 0) {
                    myMessage = ((MyMessage) messageList.get(0));
                }
                //记录是否有新消息
                if (conversationDB != null) {
                    String channelId = conversationDB.getChannelId();
                    // Refreshes the channel's new-message and unread records on a separate thread,
                    // so onStop returns before they finish.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ChatManger.getInstance().refreshOneNewMsgDBByChannelId(channelId);
                            ChatManger.getInstance().refreshUnReadByChannelId(channelId);
                        }
                    }).start();
                }


                if (conversationDB != null && myMessage != null) {
                    conversationDB.setMessage(myMessage.getMessage());
                    conversationDB.setMessageType(myMessage.getType());
                    conversationDB.setSendAt(myMessage.getCreatedAt().toString());
                    conversationDB.setSendAtLong(myMessage.getCreatedAt().getTime());

                    List<BCConversation> conversationList = ChatManger.getInstance().getConversationList();
                    // Only the first conversation with the same channel id is updated, because of
                    // the break.
                    for (BCConversation conversation : conversationList) {
                        if (conversation.getChannelId().equals(conversationDB.getChannelId())) {

                            conversation.setMessage(myMessage.getMessage());
                            conversation.setSendAt(myMessage.getCreatedAt().toString());
                            conversation.setSendAtLong(myMessage.getCreatedAt().getTime());
                            // Posts a refresh-all event unless the status is 10 and the type is
                            // not EVENT_CHAT; for example, status 10 on an event-chat message
                            // still posts, while status 10 on any other type does not.
                            if (myMessage.getStatus() != 10
                                    || myMessage.getType() == ChatType.EVENT_CHAT.getValue()) {//删除多选回话中的快捷键状态，不刷新
                                ConversationEvent conversationEvent = new ConversationEvent(null);
                                conversationEvent.refreshAll = true;
                                RxBus.getInstance().post(conversationEvent);
                            }
                            break;
                        }
                    }
                }
                // Runs even when conversationDB is null, passing null along with the fragment's
                // draft.
                ChatManger.getInstance().setCurrentConversationDraftMessage(conversationDB, mChatFragment.getDraftMessage());
                if (conversationDB != null)
                    ChatManger.getInstance().setConversationsIsRead(conversationDB);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (ChatManger.getInstance().getCurrentConversation() != null) {
            String channelId = ChatManger.getInstance().getCurrentConversation().getChannelId();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on its own thread with the channel id read beforehand.
                    LocalRepository.getInstance().deleteAllDestroyMessageDBByChannelId(channelId);
                }
            }).start();
        }

        Activity hostActivity = AppUtils.getApplication().getTopActivity(); //查找堆栈中的当前Activty对象
        // Keeps the current conversation when another ChatActivity is on top, and also when no top
        // activity is found.
        if (hostActivity != null && !(hostActivity instanceof ChatActivity)) {
            ChatManger.getInstance().setCurrentConversation(null);
        }



        //在ChatActivity的onDestroy（）方法调用检查。检测条件为现在没有ChatActivity了。如果满足条件，说明这个ChatActivigy是最后一个ChatActivity
        LayoutInflaterCaches.checkLayoutRes();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnects only when a client exists and reports itself disconnected; with no client
        // nothing happens.
        StompClient stompClient = StompWebSocketManger.getInstance().getStompClient();
        if (stompClient != null) {
            if (!stompClient.isConnected()) {
                StompWebSocketManger.getInstance().reconnectSocket();
            }
        }

    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void leftScrollReply(Object o) {
        mChatFragment.leftScrollReply(o);
    }
}
