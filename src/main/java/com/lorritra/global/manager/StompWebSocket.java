/*
 * Keeps one STOMP connection for the chat client and turns each incoming frame into local storage
 * updates, bus events and listener callbacks. Frames arrive in handleSocketMessage, which runs
 * socketLogic to dispatch on the frame's numeric type and then acknowledges any job id to
 * /message/callback. New and changed chat messages go through handleMessage or handleMessage2,
 * which write to the local repository and refresh conversation and unread state before notifying
 * listeners and, for some messages, ringing or vibrating. Rx subscriptions are kept by key in
 * subscribeList, so a topic can be replaced or everything torn down in onDestroy. A close, error
 * or missed heartbeat leads to reconnectSocket, which tears down and rebuilds the socket after a
 * delay. create must be called first: it loads stored messages into ChatManger and only then opens
 * the socket.
 */
package com.lorritra.global.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.event.EventBusUtil;
import com.lorritra.framework.manager.NetWorkState;
import com.lorritra.framework.model.ChatSocketBean;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.NetworkUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ThreadUtil;
import com.lorritra.framework.utils.UIHandler;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.AppManager;
import com.lorritra.global.R;
import com.lorritra.global.base.GlobalApplication;
import com.lorritra.global.event.model.AllUnReadNumChangedEvent;
import com.lorritra.global.event.model.ContactEvent;
import com.lorritra.global.event.model.ConversationEvent;
import com.lorritra.global.event.model.DestructEvent;
import com.lorritra.global.event.model.ExitPrivateChatEvent;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.event.model.PcOnlineEvent;
import com.lorritra.global.event.model.RemarkLikeEvent;
import com.lorritra.global.helper.MessageHelper;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.manager.im.ConversationManager;
import com.lorritra.global.manager.listener.OnSocketStatusChange;
import com.lorritra.global.model.api.p2p.P2PApiFactory;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.NewsWarningToneData;
import com.lorritra.global.model.PCOnlineStatusResponse;
import com.lorritra.global.model.bean.RemindSettingNewDto;
import com.lorritra.global.model.bean.common.LoginOutReason;
import com.lorritra.global.model.bean.im.ArchiveBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.ClearMessageBean;
import com.lorritra.global.model.bean.im.DestructBean;
import com.lorritra.global.model.bean.im.KeyboardInputtingBean;
import com.lorritra.global.model.bean.im.MessageEmojiBean;
import com.lorritra.global.model.bean.im.MessageIsReadBean;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.bean.im.OnlineBean;
import com.lorritra.global.model.bean.im.PcOnlineBean;
import com.lorritra.global.model.bean.im.TokboxBean;
import com.lorritra.global.model.dbmodel.channel.SokectDeleteConversationDB;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.dbmodel.user.MUserInfoDB;
import com.lorritra.global.model.repository.ContactRepository;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.model.repository.MessageRepository;
import com.lorritra.global.model.repository.SessionRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.adapter.me.bean.WarningToneOption;
import com.lorritra.global.utils.IdentityRecognitionUtils;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.RingtoneUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.im.emoji.NzEmojiManager;
import com.lorritra.imui.messages.MessageFilter;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.StompSocket;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * Registers itself as its own StompSocketDelegate, so the lifecycle callbacks below (opened,
 * closed, heartbeat failure, error) and handleSocketMessage are the hooks the base StompSocket
 * calls.
 */
public class StompWebSocket extends StompSocket implements StompSocket.StompSocketDelegate {
    /**
     * Static and shared by every instance: connection-status listeners added here receive
     * onConnecting, onConnected, onDisConnected and noNetWork from any socket instance.
     */
    public static List<OnSocketStatusChange> listenerList = new ArrayList<>();

    /**
     * Minimum gap in milliseconds between two vibrations; isFastVibrate compares against it with a
     * strict greater-than.
     */
    private static final int VIBRATE_SPACE_TIME = 2000;//震动间隔时间
    private static final int PLAY_SOUND_SPACE_TIME = 2000;//声音播放间隔时间
    /**
     * Static, so the throttle holds across instances; starting at 0 means the first check after
     * app start is never treated as too fast.
     */
    private static long lastVibrateTime = 0;//记录上次震动时间
    private static long lastPlaySoundTime = 0;//记录声音上次播放时间
    /**
     * Only changed inside UIHandler.run in setMessageListener and removeMessageListener; handlers
     * iterate it from their callbacks.
     */
    private List<StompWebSocketManger.OnReceiveMessageListener> messageListeners = new ArrayList<>();
    private Disposable mStompClientLifecycle;//订阅聊天
    /**
     * Disposables keyed by topic path ("/user/<id>", "/channel/<id>") or by the fixed keys "s",
     * "d" and "Notify"; created lazily by addDisposable and emptied by unSubscribe.
     */
    protected Map<String, Disposable> subscribeList;


    public StompWebSocket() {
        addStompSocketDelegate(this);
    }

    /**
     * 外部调用
     */
    @SuppressLint("CheckResult")
    public void create() {
        // The order matters: every stored message returned by getAllMessageDBFirstSucceed is
        // handed to ChatManger before createSocket runs in the success callback, so that state is
        // in place before frames can arrive. If loading throws, the error is printed and no socket
        // is created.
        addDisposable("s", Single.create((SingleOnSubscribe<String>) emitter -> {
            List<MyMessageDB> sendingMessageDB = LocalRepository.getInstance().getAllMessageDBFirstSucceed();
            for (MyMessageDB db : sendingMessageDB) {
                ChatManger.getInstance().setFirstSucceedToList3(db);
            }
            emitter.onSuccess("");
        }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(s -> {
            createSocket();
        }, Throwable::printStackTrace));
    }

    /**
     * Could return an object with authorization header for example.
     */
    private List<StompHeader> getStompHeaders() {
        // Returns a single Authorization header whose value is Base64 of a JSON object holding the
        // cached token under posId and the current time in milliseconds under timeStamp.
        List<StompHeader> headers = new ArrayList<>();
        Map<String, Object> authMap = new HashMap<>();
        authMap.put("posId", WeTalkCacheUtil.getToken());
        authMap.put("timeStamp", System.currentTimeMillis());
        // Base64.DEFAULT wraps its output with line breaks, which would split a header value, so
        // every newline is removed after encoding.
        String authData = Base64.encodeToString(JSONUtil.toJson(authMap).getBytes(), Base64.DEFAULT).replace("\n", "");
        String auth = "Authorization";
        headers.add(new StompHeader(auth, authData));
        return headers;
    }


    /**
     * Subscribes to each channel in turn through addOneTopic, so a channel that is already
     * subscribed gets a fresh subscription rather than a second one.
     */
    public void subscribeMsg(Set<String> channelIdList) {
        for (String channeId : channelIdList) {
            addOneTopic(channeId);
        }
    }


    /**
     * addDisposable keeps the first disposable stored under a key, so an existing subscription for
     * this topic has to be disposed and removed first; otherwise the new disposable would not be
     * tracked and could not be disposed later.
     */
    private void addOneTopic(String channeId) {
        if (subscribeList != null) {
            if (subscribeList.containsKey(channeId)) {
                unSubscribeOne(channeId);
            }
        }
        Disposable disposable = super.addTopic(channeId);
        addDisposable(channeId, disposable);
    }

    /**
     * Disposes the local subscription before telling the base class to drop the topic.
     */
    public void removeOneTopic(String channelId) {
        unSubscribeOne(channelId);
        super.removeTopic(channelId);
    }

    /**
     * Called by the base class when it connects; passes the Authorization header built just before
     * the connect, so each connect carries a fresh timestamp.
     */
    @Override
    protected void connect(StompClient mStompClient) {
        mStompClient.connect(getStompHeaders());
    }

    /**
     * The frame is processed first and the job id is sent to /message/callback afterwards; a frame
     * with a blank job id is processed but not acknowledged.
     */
    @Override
    public void handleSocketMessage(StompMessage stompMessage, ChatSocketBean<Object> chatSocketBean, String topic, String json) {
        //处理socket事件
        socketLogic(stompMessage, chatSocketBean, topic, json);
        //接收后发送数据给服务器
        String jobId = chatSocketBean.getJobId();
        if (StringUtils.isNotBlank(jobId)) {
            sendStompMsg("/message/callback", jobId);
        }
    }


    //处理socket
    public void socketLogic(StompMessage stompMessage, ChatSocketBean<Object> socketBean, String topic, String json) {
        // Reads the receipt-id header if the frame has one; it stays an empty string otherwise.
        // Cases 301 and 306 use it to tell replies to this client's own sends apart from pushed
        // messages.
        String receipt_id = "";
        List<StompHeader> headerList = stompMessage.getStompHeaders();
        if (headerList != null) {
            for (StompHeader stompHeader : headerList) {
                if ("receipt-id".equals(stompHeader.getKey())) {
                    receipt_id = stompHeader.getValue();
                    break;
                }
            }
        }
        // Dispatches on the frame type. Several case bodies reuse locals declared in earlier cases
        // (msg, chatId, emojiBean1, event), which is legal because the whole switch is one scope.
        switch (socketBean.getType()) {
            //消息
            //接收消息
            case 301:
                // A payload that fails to parse ends processing with return, which also skips
                // nothing else here because the switch has no work after it.
                MyMessage msg = parseData(json, MyMessage.class);
                if (msg == null) return;
                String chatId = msg.getId();
                MessageFilter.sent(chatId);

                LogUtil.i("message --> receiveNewMsg: " + chatId);

                // With a receipt id the message is only reported to listeners as a send success
                // and returns; it is not marked in MessageFilter as new beyond the sent call, not
                // stored and not passed to handleMessage.
                if (StringUtils.isNotBlank(receipt_id)) {
                    for (StompWebSocketManger.OnReceiveMessageListener listener : messageListeners) {
                        listener.onSendSuccessMessage(receipt_id, msg);
                    }
                    return;
                }
                // Status 1 is rewritten to 10 before handling, and a message recognised by
                // isChatRobot2 with status 0 becomes 2; handleMessage then treats 1 and 2 as
                // deletions, so the order of these two rewrites decides whether the message is
                // stored.
                if (msg.getStatus() == 1) {
                    //新增
                    msg.setStatus(10);
                }

                if (IdentityRecognitionUtils.isChatRobot2(msg) && msg.getStatus() == 0) {
                    msg.setStatus(2);
                }
                handleMessage(msg);
                break;
            //发送消息面板中显示输入中
            case 105:
                // Typing indicators are forwarded only when they belong to the conversation that
                // is currently open; with no open conversation they are dropped.
                KeyboardInputtingBean keyboardInputtingBean = parseData(json, KeyboardInputtingBean.class);
                if (keyboardInputtingBean == null) return;
                BCConversation currentConversation = ChatManger.getInstance().getCurrentConversation();
                if (currentConversation == null) return;
                if (keyboardInputtingBean.getChannelId().equals(currentConversation.getChannelId())) {
                    for (StompWebSocketManger.OnReceiveMessageListener listener : messageListeners) {
                        listener.onKeyboardInputting(keyboardInputtingBean);
                    }
                }
                break;
            //发送信息错误
            case 306:
                // Send failures are only reported when a receipt id is present, since listeners
                // match the failure to their pending send by that id; the server's message text is
                // passed along as the reason.
                if (!TextUtils.isEmpty(receipt_id)) {
                    MyMessage sendMsg = parseData(json, MyMessage.class);
                    for (StompWebSocketManger.OnReceiveMessageListener listener : messageListeners) {
                        listener.onSendFailMessage(receipt_id, sendMsg, socketBean.getMessage());
                    }
                }
                break;
            //@消息
            case 309:
                // Mention frames only mark the conversation through handleAitMessage; the message
                // itself is not stored here.
                MyMessage aitMessage = parseData(json, MyMessage.class);
                if (aitMessage != null) {
                    handleAitMessage(aitMessage);
                }
                break;
            //消息未读
            case 302:
                // Unlike case 301, no status rewriting or receipt check is done; the parsed
                // message goes straight to handleMessage.
                msg = parseData(json, MyMessage.class);
                if (msg != null) {
                    handleMessage(msg);
                }
                break;
            //已读
            case 313:
                // The payload is a JSON array. Each chat id is marked read in MessageFilter right
                // away, before the stored state is changed.
                List<MessageIsReadBean> isReadBeans = JSONUtil.toList(json, MessageIsReadBean.class);
                if (isReadBeans != null) {
                    for (MessageIsReadBean readBean : isReadBeans) {
                        String chatId1 = readBean.getChatId();
                        MessageFilter.read(chatId1);
                        LogUtil.i("message --> readMsg:" + chatId1);
                    }
                    // For each entry, messages up to that chat id in its channel are marked read
                    // in storage, then the channel's newest message and unread count are
                    // refreshed; listeners are told only after all entries are written.
                    Single.create((SingleOnSubscribe<Boolean>) emitter -> {
                        for (MessageIsReadBean bean : isReadBeans) {
                            String readChatId = bean.getChatId();
                            LocalRepository.getInstance().setIsReadBeforeByChatId(bean.getChannelId(), readChatId);
                            ChatManger.getInstance().refreshOneNewMsgDBByChannelId(bean.getChannelId());
                            ChatManger.getInstance().refreshUnReadByChannelId(bean.getChannelId());
                        }
                        emitter.onSuccess(true);
                    }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(a -> {
                        for (StompWebSocketManger.OnReceiveMessageListener listener : messageListeners) {
                            listener.onMessageRead(isReadBeans);
                        }
                    }, e -> LogUtil.i("message --> MSG_READ 已读"));
                }
                break;
            //已收未读
            case 331:
                // A single object rather than a list. The chat id is marked received in
                // MessageFilter at once, while storage is updated in the Single below before
                // listeners get onMessageReceived.
                MessageIsReadBean bean = parseData(json, MessageIsReadBean.class);
                if (bean != null) {
                    chatId = bean.getChatId();
                    MessageFilter.received(chatId);
                    LogUtil.i("message --> ReceivedAck: " + chatId);

                    Single.create((SingleOnSubscribe<Boolean>) emitter -> {
                        LocalRepository.getInstance().setIsReceivedBeforeByChatId(bean.getChannelId(), bean.getChatId());
                        ChatManger.getInstance().refreshOneNewMsgDBByChannelId(bean.getChannelId());

                        emitter.onSuccess(true);
                    }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(a -> {
                        for (StompWebSocketManger.OnReceiveMessageListener listener : messageListeners) {
                            listener.onMessageReceived(bean);
                        }
                    }, e -> LogUtil.w("message --> ReceivedAck 已收或已读"));
                }

                break;
            //删除事件，记录后按修改处理
            case 303:
                // No break follows, so a 303 frame is logged and then parsed and handled exactly
                // like a 314 frame.
                LogUtil.e("GET_DELETE_CHAT---" + topic);
            //修改
            case 314:
                LogUtil.e("MSG_CHANGED---" + topic);
                // Each message in the list goes through handleMessage2, one after another inside
                // one Single, so a failure in one message is caught there and does not stop the
                // rest.
                List<MyMessage> msgList = JSONUtil.toList(json, MyMessage.class);
                if (msgList != null) {
                    Single.create((SingleOnSubscribe<String>) emitter -> {
                        for (MyMessage message : msgList) {
                            handleMessage2(message);
                        }
                        emitter.onSuccess("");
                    }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(s -> {
                    }, Throwable::printStackTrace);
                }
                break;
            //隐藏个人信息设置
            case 610:
                // The message text must be an integer; it is parsed once for each copy of the
                // conversation that exists, and Integer.parseInt throws on any other text.
                MyMessage hideInfoMessage = parseData(json, MyMessage.class);
                if (hideInfoMessage != null) {
                    BCConversation hideConversation = ChatManger.getInstance().getConversationFromList(hideInfoMessage.getChannelId());
                    BCConversation hideCurrentConversation = ChatManger.getInstance().getCurrentConversation();
                    if (hideConversation != null) {
                        hideConversation.getChannel().setHidePersonalInfo(Integer.parseInt(hideInfoMessage.getMessage()));
                    }
                    if (hideCurrentConversation != null) {
                        hideCurrentConversation.getChannel().setHidePersonalInfo(Integer.parseInt(hideInfoMessage.getMessage()));
                    }
                    // Both in-memory copies are updated, but only one is saved: the copy from the
                    // conversation list when present, otherwise the open conversation.
                    if (hideConversation != null) {
                        LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(hideConversation));
                    } else if (hideCurrentConversation != null) {
                        LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(hideCurrentConversation));
                    }
                }
                break;
            //系统通知
            //加入群聊
            case 201:
                // Subscribes to the joined channel's topic and, when no local session exists for
                // it, posts refresh_session so the session list is loaded again.
                MyMessage addChannelMessage = parseData(json, MyMessage.class);
                if (addChannelMessage != null) {
                    addOneTopic("/channel/" + addChannelMessage.getChannelId());
                    //本地还没有的会话：同步会话头（带密聊的消息密钥）
                    if (SessionHelper.getSession(addChannelMessage.getChannelId()) == null) EventBusUtil.post("refresh_session");
                }
                break;
            //退出群聊
            case 202:
                // Leaving a group removes both the local disposable and the base-class topic for
                // "/channel/<id>".
                MyMessage deleteChannelMessage = parseData(json, MyMessage.class);
                if (deleteChannelMessage != null) {
                    removeOneTopic("/channel/" + deleteChannelMessage.getChannelId());
                }
                break;
            //阅后即焚动态设置
            case 203:
                // The update is handed to ThreadUtil.request; handleDestructUpdate is skipped when
                // the payload has no channel.
                DestructBean destructBean = parseData(json, DestructBean.class);
                if (destructBean != null) {
                    ThreadUtil.request(() -> {
                        LogUtil.i("阅后即焚设置变更");
                        handleDestructUpdate(destructBean);
                    });
                }
                break;
            //退出私聊
            case 204:
                // Sets status 14 on the listed conversation and on the open one, saves one of them
                // with the same preference as case 610, then posts ExitPrivateChatEvent with the
                // raw message.
                MyMessage exitMessage = parseData(json, MyMessage.class);
                if (exitMessage != null) {
                    BCConversation exitConversation = ChatManger.getInstance().getConversationFromList(exitMessage.getChannelId());
                    BCConversation exitCurrentConversation = ChatManger.getInstance().getCurrentConversation();
                    if (exitConversation != null) {
                        exitConversation.setStatus(14);
                    }
                    if (exitCurrentConversation != null) {
                        exitCurrentConversation.setStatus(14);
                    }
                    if (exitConversation != null) {
                        LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(exitConversation));
                    } else if (exitCurrentConversation != null) {
                        LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(exitCurrentConversation));
                    }
                    RxBus.getInstance().post(new ExitPrivateChatEvent(exitMessage));
                }
                break;
            //用户连接socket
            case 205:
                // The payload lists the channels this user belongs to; duplicates collapse in the
                // HashSet before subscribing.
                List<String> channelList = JSONUtil.toList(json, String.class);
                if (channelList != null) {
                    Set<String> set = new HashSet<>(channelList);
                    subscribeMsg(set);
                }
                // isFirstSubscribe is set true in onSocketOpened, so onConnected fires once for
                // the first 205 frame after each open, and later 205 frames only resubscribe. It
                // fires even if the channel list failed to parse.
                if (isFirstSubscribe) {
                    for (OnSocketStatusChange statusChange : listenerList) {
                        statusChange.onConnected();
                    }
                }
                isFirstSubscribe = false;
                break;
            //用户删除会话
            case 206:
            //清空会话
            case 207:
                // Types 206 and 207 share one handler: both are parsed as the same record and
                // queued with ConversationManager.addDeleteTask.
                SokectDeleteConversationDB deleteConversationDB = parseData(json, SokectDeleteConversationDB.class);
                if (deleteConversationDB != null)
                    ConversationManager.getInstance().addDeleteTask(deleteConversationDB);
                break;
            //删除消息
            case 208:
                // chatId is converted with String.valueOf before the delete call.
                ClearMessageBean messageBean = parseData(json, ClearMessageBean.class);
                if (messageBean == null) return;
                MessageRepository.getInstance().deleteFrontMessage(messageBean.channelId, String.valueOf(messageBean.chatId));
                break;
            //被挤下线
            case 101:
                // Logs the user out with the CrowdedOffline reason.
                WeTalkCacheUtil.loginOut(LoginOutReason.CrowdedOffline);
                break;
            case 102:
                break;
            //联系人变动
            case 104:
                // Any contact change triggers a full contact sync rather than applying the
                // payload.
                ContactRepository.getInstance().syncContacts();
                break;
            //用户在线
            case 103:
                // Listeners are told at once, and the online record is saved separately through
                // ThreadUtil.request, so the listeners may run before it is stored.
                OnlineBean onlineBean = parseData(json, OnlineBean.class);
                if (onlineBean != null) {
                    LogUtil.i("消息 ：ONLINE_STATUS ： " + onlineBean.getChannelId());
                    for (StompWebSocketManger.OnReceiveMessageListener listener : messageListeners) {
                        listener.onlineChange(onlineBean);
                    }
                    ThreadUtil.request(() -> {
                        LocalRepository.getInstance().saveOneOnlineBean(onlineBean);
                    });
                }
                break;
            //互斥通知
            case 316:
                // The empty check matters: handleNotifyMessage reads the first id with get(0) and
                // would fail on an empty list.
                List<String> messageIds = JSONUtil.toList(json, String.class);
                if (messageIds != null && messageIds.size() > 0) {
                    handleNotifyMessage(messageIds);
                }
                break;
            //归档，取消归档
            case 317:
                LogUtil.d("归档操作");
                // Only conversations whose archive flag differs from the requested one are
                // changed. Example: ids A and B with A already archived and B not, and
                // messageArchive true: only B is updated, saved and counted, and archive_session
                // is posted once.
                ArchiveBean archiveBean = parseData(json, ArchiveBean.class);
                if (null != archiveBean) {
                    ThreadUtil.request(() -> {
                        boolean toArchive = archiveBean.messageArchive;
                        List<BCConversationDB> archiveConversations = new ArrayList<>();
                        boolean isToRefresh = false;
                        // Channels with no local session are skipped.
                        for (String channelId : archiveBean.channelIds) {
                            BCConversation conversation = SessionHelper.getSession(channelId);
                            if (null != conversation && conversation.isMessageArchive() != toArchive) {
                                isToRefresh = true;
                                conversation.setMessageArchive(toArchive);
                                archiveConversations.add(ObjUtil.convert(conversation, false));
                            }
                        }
                        if (isToRefresh) {
                            SessionRepository.getInstance().saveOrUpdate(archiveConversations);
                            EventBusUtil.post("archive_session", archiveBean);
                        }
                    });
                }
                break;
            //用户肯定性上报日志
            case 600:
                //上传日志
                LogUploadManager.uploadLog(null);
                // Types 600 and 601 both come from server pushes: 600 uploads logs with a null
                // argument, 601 logs the user out with the UserReported reason.
                break;
            case 601:
                WeTalkCacheUtil.loginOut(LoginOutReason.UserReported);
                break;
            case 901:
                //remarkLike 留言提示
                RemarkLikeEvent event = new RemarkLikeEvent();
                // Types 901 and 902 post the same event class with a different flag set, so
                // subscribers tell them apart by getNewRemarkInfo or getNewLikeInfo.
                event.getNewRemarkInfo = true;
                RxBus.getInstance().post(event);
                break;
            case 902:
                //remarkLike通知我有了新的点赞
                event = new RemarkLikeEvent();
                event.getNewLikeInfo = true;
                RxBus.getInstance().post(event);
                break;
            case 1100://用户添加表情包
                //通知同步
                LogUtil.d("用户添加表情包: " + topic);
                MessageEmojiBean emojiBean1 = parseData(json, MessageEmojiBean.class);
                if (emojiBean1 != null) {
                    // An added sticker package is not applied from the payload; the parsed bean
                    // only has to be non-null, and the whole package list is synced.
                    NzEmojiManager.getInstance().syncMineEmojiPackage();
                }
                break;
            case 1101://用户移除表情包
                LogUtil.d("用户移除表情包:" + topic);
                // Removal uses the sticker id from the payload directly.
                emojiBean1 = parseData(json, MessageEmojiBean.class);
                if (emojiBean1 != null) {
                    NzEmojiManager.getInstance().removeEmojiPackage(emojiBean1.getStickerId());
                }
                break;
            case 107:
                // Copies phoneMute from the PC status into the cached user info, which ring reads
                // to decide whether to stay silent, then posts PcOnlineEvent.
                PcOnlineBean pcOnlineBean = parseData(json, PcOnlineBean.class);
                if (pcOnlineBean != null) {
                    PCOnlineStatusResponse response = new PCOnlineStatusResponse(pcOnlineBean);
                    // If no user info is cached, the mute flag is not stored but the event is
                    // still posted.
                    MUserInfo userInfo = WeTalkCacheUtil.readUserInfo();
                    if (userInfo != null) {
                        userInfo.setPhoneMute(response.phoneMute);
                        WeTalkCacheUtil.keepUserInfo(userInfo);
                    }
                    RxBus.getInstance().post(new PcOnlineEvent(response));
                }
                break;
            default:
                break;
        }
    }

    //数据解析
    private <T> T parseData(String json, Class<T> type) {
        // Returns whatever JSONUtil.toBean gives for the text, so callers check for null
        // themselves.
        return JSONUtil.toBean(json, type);
    }

    //阅后即焚关闭操作
    private void handleDestructUpdate(DestructBean destructBean) {
        // Copies only destruct, needClick and destructType from the incoming channel onto the
        // matching list conversation and the open conversation; other channel fields keep their
        // local values.
        if (destructBean.getChannel() != null) {
            ChannelBean channelBean = destructBean.getChannel();
            BCConversation conversation1 = ChatManger.getInstance().getConversationFromList(channelBean.getId());
            BCConversation conversation2 = ChatManger.getInstance().getCurrentConversation();
            if (conversation1 != null) {
                ChannelBean channelBean1 = conversation1.getChannel();
                channelBean1.setDestruct(channelBean.isDestruct());
                channelBean1.setNeedClick(channelBean.isNeedClick());
                channelBean1.setDestructType(channelBean.getDestructType());
                conversation1.setChannel(channelBean1);
            }
            if (conversation2 != null) {
                ChannelBean channelBean2 = conversation2.getChannel();
                channelBean2.setDestruct(channelBean.isDestruct());
                channelBean2.setNeedClick(channelBean.isNeedClick());
                channelBean2.setDestructType(channelBean.getDestructType());
                conversation2.setChannel(channelBean2);
            }
            // Saves the list copy when present, otherwise the open one, and posts DestructEvent
            // even when neither copy exists.
            if (conversation1 != null) {
                LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(conversation1));
            } else if (conversation2 != null) {
                LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(conversation2));
            }
            LogUtil.i("阅后即焚事件");
            RxBus.getInstance().post(new DestructEvent(destructBean));
        }
    }

    //发送消息,对方加入黑名单，
    public void onSendFailMsgBlackFailMsg(String currentID) {
        // Builds a local-only event message with the blacklist text in the given channel, stores
        // it and hands it to listeners; nothing is sent over the socket.
        MyMessage message = new MyMessage();
        String text = AppUtils.getApplication().getString(R.string.you_is_blacklist);
        message.setMessage(text);
        message.setType(ChatType.EVENT_CHAT.getValue());
        message.setUser(WeTalkCacheUtil.readUserInfo());
        message.setUserId(WeTalkCacheUtil.readPersonID());
        message.setStatus(10);
        message.setStyle(-1);
        // Style -1 and status 10 are fixed values here; the temp key comes from
        // setTempKeyByNetTime and the creation time from the device clock.
        message.setTempKeyByNetTime();
        message.setCreatedAt(String.valueOf(System.currentTimeMillis()));
        message.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
        message.setChannelId(currentID);
        LocalRepository.getInstance().saveOneMessage(message);
        for (StompWebSocketManger.OnReceiveMessageListener listener : messageListeners) {
            listener.onReceived(message);
        }
    }

    //删除消息通知事件操作
    private void handleNotifyMessage(List<String> messageIds) {
        // Finds the robot conversation in the full conversation list; if one exists, each message
        // is deleted within that channel, otherwise each id is deleted on its own.
        Single<String> single = Single.create((SingleOnSubscribe<String>) emitter -> {
            BCConversation chatRobotConversation = null;
            for (BCConversation conversation : ChatManger.getInstance().getConversationList()) {
                if (IdentityRecognitionUtils.isChatRobot(conversation)) {
                    chatRobotConversation = conversation;
                    break;
                }
            }
            // The first message's row is read before the deletes because it is the fallback source
            // for the channel id below; after deletion the row could no longer be found.
            MyMessageDB msgDB = LocalRepository.getInstance().getOneMessageDBByMsgId(messageIds.get(0));
            for (String id : messageIds) {
                if (chatRobotConversation != null) {
                    LocalRepository.getInstance().deleteOneMessageDBByMsgId2(chatRobotConversation.getChannelId(), id);
                } else {
                    LocalRepository.getInstance().deleteOneMessageDBByMsgId(id);
                }
            }
            BCConversation unArchiveChatRobotConversation = null;
            // For the refresh, the robot conversation is looked up in the unarchived list, and
            // failing that the conversation owning the first deleted message is used; if neither
            // is found no refresh or event is posted.
            for (BCConversation conversation : ChatManger.getInstance().mUnArchiveChatList) {
                if (IdentityRecognitionUtils.isChatRobot(conversation)) {
                    unArchiveChatRobotConversation = conversation;
                    break;
                }
            }
            if (unArchiveChatRobotConversation == null) {
                BCConversationDB bcConversationDB;
                bcConversationDB = msgDB == null ? null : LocalRepository.getInstance().getConversationByID(msgDB.getChannelId());

                if (bcConversationDB != null) {
                    unArchiveChatRobotConversation = ObjUtil.convert(bcConversationDB);
                }

            }
            // Refreshes the newest message and unread count for that channel, then posts a
            // ConversationEvent limited to that channel and an AllUnReadNumChangedEvent.
            if (unArchiveChatRobotConversation != null) {
                ChatManger.getInstance().refreshOneNewMsgDBByChannelId(unArchiveChatRobotConversation.getChannelId());
                ChatManger.getInstance().refreshUnReadByChannelId(unArchiveChatRobotConversation.getChannelId());
                ConversationEvent conversationEvent = new ConversationEvent(unArchiveChatRobotConversation);
                conversationEvent.refreshOneByChannelId = unArchiveChatRobotConversation.getChannelId();
                RxBus.getInstance().post(conversationEvent);
                RxBus.getInstance().post(new AllUnReadNumChangedEvent());
            }

            emitter.onSuccess("");
        }).compose(RxSchedulerUtils::toSimpleSingle);

        // Stored under the key "Notify"; because addDisposable keeps the first entry for a key,
        // later calls are not tracked unless the map was cleared in between.
        addDisposable("Notify", single.subscribe(s -> {
        }));
        // Listeners get the deleted ids right after subscribing, without waiting for the Single's
        // success callback.
        if (messageListeners != null) {
            for (StompWebSocketManger.OnReceiveMessageListener listener : messageListeners) {
                listener.onDeleteMessageList(messageIds);
            }
        }
    }

    protected void handleMessage(MyMessage message) {
        // A message that ChatManger reports as discarded is dropped before any decryption or
        // storage.
        if (message == null) return;
        if (ChatManger.getInstance().isDiscardedMessage(message)) {
            return;
        }
        Single.create((SingleOnSubscribe<MyMessage>) emitter -> {
            MessageHelper.decryptMsg(message);//消息内容解密
            ObjUtil.MyMessageSetAltUserName(message);
            // Group events are forced to status 10 before GroupManager sees them, which also keeps
            // them out of the delete branch below.
            if (GroupManager.isGroupEvent(message)) {
                message.setStatus(10);
                GroupManager.getInstance().onGroupEvent(message);
            }
            // A general chat message with style 23 also posts a group announcement update with the
            // message text.
            if (message.getType() == ChatType.GENERAL_CHAT.getValue()) {
                if (message.getStyle() == 23) {
                    GroupInfoEditEvent event = new GroupInfoEditEvent(message.getChannelId());
                    event.updateAnnouncement = true;
                    event.announcement = message.getMessage();
                    RxBus.getInstance().post(event);
                }
            }
            //不做任何处理
            if (ChatManger.getInstance().IsNoHandle(message)) {
                // Messages that ChatManger says need no handling end here, after decryption and
                // group handling but before any storage or unread change.
                emitter.onSuccess(null);
                return;
            }
            // For styles 8 and 9 the stored read, received and clicked flags are copied onto the
            // incoming message, so saving it again does not lose them.
            if (message.getStyle() == 8 || message.getStyle() == 9) {
                MyMessageDB messageDB = LocalRepository.getInstance().getOneMessageDBByLocalId(message.getLocalId());
                if (messageDB != null) {
                    message.setRead(messageDB.getRead() == 1);
                    message.setMsgReceived(messageDB.getMsgReceived());
                    message.setClicked(messageDB.getClicked() == 1);
                }
            }
            // A message in a collected channel is stored as read, and further down it leaves the
            // unread value unset and never rings.
            boolean isCollect = SessionHelper.isCollect(message.getChannelId());
            if (isCollect) {
                message.setRead(true);
            }
            // Status 1 or 2 deletes the stored row by local id instead of saving the message.
            if (message.getStatus() == 2
                    || message.getStatus() == 1) {
                //取消
                LocalRepository.getInstance().deleteOneMessageDB(message.getLocalId());
            } else {
                // Self-destructing messages sent by the current user get a read deadline of now
                // plus destructSeconds times 1000, e.g. 10 seconds gives now + 10000 ms; messages
                // from others get Long.MAX_VALUE.
                if (message.isDestruct()) {
                    if (message.getUserId().equals(WeTalkCacheUtil.readPersonID())) {
                        message.setMsgReadTime(System.currentTimeMillis() + message.getDestructSeconds() * 1000);
                    } else {
                        message.setMsgReadTime(Long.MAX_VALUE);
                    }
                }
                LocalRepository.getInstance().saveOneMessage(message);
                //处理头像，名字可能的修改
                MUserInfoDB messageUser = LocalRepository.getInstance().getMUserInfoDB(message.getUserId());
                if (messageUser != null) {
                    message.setUser(ObjUtil.convert(messageUser));
                }
            }
            // A received acknowledgement is sent for every message except those recognised by
            // isChatRobot2, including status 1 and 2 messages.
            if (!IdentityRecognitionUtils.isChatRobot2(message)) {
                ChatManger.getInstance().sendMsgReceived(message.getId());//设置成已收
            }
            ChatManger.getInstance().refreshOneNewMsgDBByChannelId(message.getChannelId());
            ChatManger.getInstance().refreshUnReadByChannelId(message.getChannelId());

            // A partial conversation carrying only channel id, text and send time is posted as the
            // conversation update; createdAt must not be null here.
            BCConversation conversation = new BCConversation();
            conversation.setChannelId(message.getChannelId());
            conversation.setMessage(message.getMessage());
            conversation.setSendAtLong(message.getCreatedAt().getTime());
            conversation.setSendAt(String.valueOf(message.getCreatedAt().getTime()));
            BCConversation currentConversation = ChatManger.getInstance().mCurrentConversation;
            // The unread value is set only when the channel is not collected and not the open
            // conversation; otherwise it keeps its default.
            if (!isCollect && (currentConversation == null || !message.getChannelId().equals(currentConversation.getChannelId()))) {
                // Example: a status-10, type-1, style-0 message from another user in a background
                // channel gets 1; the same message sent by the current user gets 0; status 0, 1 or
                // 2 gets -1.
                if (message.getStatus() == 2
                        || message.getStatus() == 1) {
                    //取消消息
                    conversation.setUnreadMessage(-1);
                } else if (message.getStatus() == 0) {
                    conversation.setUnreadMessage(-1);
                } else if (message.getStyle() == 8
                        || message.getStyle() == 9
                        || message.getType() > 10
                        || message.getType() == 2
                        || message.getType() == 3
                        || WeTalkCacheUtil.readPersonID().equals(message.getUserId())) {
                    //已读消息
                    conversation.setUnreadMessage(0);
                } else {
                    //未读消息
                    conversation.setUnreadMessage(1);
                }
            }
            // When the conversation exists locally its send time is updated and stored, and its
            // sticky and mute flags are copied onto the event so the update does not clear them.
            BCConversationDB bcConversationDB;
            bcConversationDB = LocalRepository.getInstance().getConversationByID(conversation.getChannelId());

            if (bcConversationDB != null) {
                bcConversationDB.setSendAtLong(conversation.getSendAtLong());
                bcConversationDB.setSendAt(conversation.getSendAt());
                LocalRepository.getInstance().updateConversation(bcConversationDB);
                conversation.setStickyOnTop(bcConversationDB.getStickyOnTop() == 1);
                conversation.setMuteNotifications(bcConversationDB.getMuteNotifications() == 1);
            }

            ConversationEvent conversationEvent = new ConversationEvent(conversation);
            RxBus.getInstance().post(conversationEvent);
            emitter.onSuccess(message);
        }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(message1 -> {
            // Listeners are called in the success callback after storage is done; status 1 or 2
            // becomes onDeleteMessage, anything else rings and then onReceived.
            if (message1 != null) {
                //遍历所有的在线消息监听器
                for (StompWebSocketManger.OnReceiveMessageListener listener : messageListeners) {
                    // ring is called inside the listener loop, once per listener, but the
                    // two-second throttles in isFastPlaySound and isFastVibrate keep extra
                    // listeners from repeating sound or vibration.
                    if (message1.getStatus() == 2 || message1.getStatus() == 1) {
                        listener.onDeleteMessage(message1);
                    } else {
                        //处理响铃和震动
                        ring(message1);
                        listener.onReceived(message1);
                    }
                }
            }
        }, Throwable::printStackTrace);
    }

    private void handleMessage2(MyMessage message) {
        // Used for changed or deleted messages and called inside a background Single; any
        // exception is caught and printed so one bad message does not end the caller's loop.
        if (message == null) return;
        try {
            MessageHelper.decryptMsg(message);//消息内容解密
            // Status 1 and 2 both delete the stored row by local id.
            if (message.getStatus() == 2) {
                //删除表数据
                LocalRepository.getInstance().deleteOneMessageDB(message.getLocalId());
            } else if (message.getStatus() == 1) {
                //删除表数据
                LocalRepository.getInstance().deleteOneMessageDB(message.getLocalId());
            } else {
                // A stored row with incoming status 10 is only rewritten when its text or added
                // text differs; any other status, or a missing row, saves the message as is.
                MyMessageDB messageDB = LocalRepository.getInstance().getOneMessageDBByLocalId(message.getLocalId());
                if (messageDB != null && message.getStatus() == 10) {
                    MyMessageDB messageDB1 = ObjUtil.convert(message);
                    // Two blank values count as equal. Example: stored "hi" and incoming "hi" give
                    // true; stored blank and incoming "hi" give false; stored blank and incoming
                    // blank give true.
                    boolean sameMessage = StringUtils.isNotBlank(messageDB.getMessage()) ? messageDB.getMessage().equals(messageDB1.getMessage()) : StringUtils.isBlank(messageDB1.getMessage());
                    boolean sameAddMessage = StringUtils.isNotBlank(messageDB.getAddedMessage()) ? messageDB.getAddedMessage().equals(messageDB1.getAddedMessage()) : StringUtils.isBlank(messageDB1.getAddedMessage());
                    // On a real change the local read, received and clicked flags are kept, the
                    // message is saved, and refresh_changed_message is posted with it.
                    if (!sameMessage || !sameAddMessage) {
                        message.setRead(messageDB.getRead() == 1);
                        message.setMsgReceived(messageDB.getMsgReceived());
                        message.setClicked(messageDB.getClicked() == 1);
                        LocalRepository.getInstance().saveOneMessage(message);
                        EventBusUtil.post("refresh_changed_message", message);
                    }
                } else {
                    LocalRepository.getInstance().saveOneMessage(message);
                }
            }
            // The channel's newest message and unread count are refreshed and
            // refresh_delete_message is posted for every status, including plain saves.
            ChatManger.getInstance().refreshOneNewMsgDBByChannelId(message.getChannelId());
            ChatManger.getInstance().refreshUnReadByChannelId(message.getChannelId());
            EventBusUtil.post("refresh_delete_message");
            //遍历所有的在线消息监听器
            UIHandler.run(() -> {
                // Listeners are called through UIHandler.run and only for status 1 or 2; edits are
                // announced through the refresh events instead.
                for (StompWebSocketManger.OnReceiveMessageListener listener : messageListeners) {
                    if (message.getStatus() == 2 || message.getStatus() == 1) {
                        listener.onDeleteMessage(message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleAitMessage(MyMessage msg) {
        // Marks the stored conversation as having an unread mention and saves it; the conversation
        // row must already exist.
        Single.create((SingleOnSubscribe<String>) emitter -> {
            BCConversationDB conversation;
            conversation = LocalRepository.getInstance().getConversationByID(msg.getChannelId());
            conversation.setHasAitUnRead(1);
            LocalRepository.getInstance().saveBCConversation(conversation);
            // The mention marker is stored for any status, but the bus event that redraws the
            // conversation is only posted for status 10 or 1.
            if (msg.getStatus() == 10 || msg.getStatus() == 1) {
                ConversationEvent conversationEvent = new ConversationEvent(null);//刷新当前消息，使得头像显示红点
                conversationEvent.channelId = msg.getChannelId();
                conversationEvent.isHasAitUnRead = true;
                RxBus.getInstance().post(conversationEvent);
            }
            emitter.onSuccess("");
        }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(s -> {
        }, Throwable::printStackTrace);
    }

    /**
     * 注册消息监听事件
     */
    public void setMessageListener(StompWebSocketManger.OnReceiveMessageListener messageListener, BaseActivity baseActivity) {
        // The list is changed inside UIHandler.run, keeping additions on the same path as
        // removals; null and duplicate listeners are ignored.
        UIHandler.run(() -> {
            if (messageListener != null && !messageListeners.contains(messageListener))
                messageListeners.add(messageListener);
        });
        // With an activity, the listener is removed automatically when that activity is destroyed;
        // without one, the caller must call removeMessageListener.
        if (baseActivity != null)
            baseActivity.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    removeMessageListener(messageListener);
                }
            });
    }

    /**
     * 反注册消息监听
     */
    public void removeMessageListener(StompWebSocketManger.OnReceiveMessageListener messageListener) {
        // Removal is posted through UIHandler.run as well, so it takes effect after any addition
        // queued before it.
        UIHandler.run(() -> {
            if (messageListener != null) messageListeners.remove(messageListener);
        });
    }

    /**
     * 发送消息
     */
    public void sendStompMsg(String path, String data) {
        // Does nothing when no client exists; the send is subscribed without an error handler.
        if (mStompClient != null) {
            mStompClient.send(path, data).subscribe();
        }
    }

    /**
     * Same as sendStompMsg but passes a message id through the client's send2.
     */
    public void sendStompMsg2(String path, String messageId, String data) {
        if (mStompClient != null) {
            mStompClient.send2(path, messageId, data).subscribe();
        }
    }

    public void onDestroy() {
        // isConnecting is set to true first, which makes reconnectSocket return at once until it
        // is cleared again; the client is disconnected only if it reports being connected.
        isConnecting = Boolean.TRUE;
        if (mStompClient != null && mStompClient.isConnected()) {
            mStompClient.disconnect();
        }
        if (mStompClientLifecycle != null) {
            mStompClientLifecycle.dispose();
            mStompClientLifecycle = null;
        }
        // Disposes every tracked subscription, including the startup load ("s") and the
        // contact-bus subscription ("d"), and empties the map.
        unSubscribe();
    }

    /**
     * Creates the map on first use and keeps the first disposable stored for a key; a second one
     * under the same key is not stored.
     */
    protected void addDisposable(String channelId, Disposable disposable) {
        if (subscribeList == null) subscribeList = new HashMap<>();
        if (!subscribeList.containsKey(channelId)) {
            subscribeList.put(channelId, disposable);
        }
    }

    /**
     * Disposes and forgets one key; unknown keys and null maps are ignored.
     */
    protected void unSubscribeOne(String channelId) {
        if (subscribeList != null && subscribeList.containsKey(channelId)) {
            Disposable disposable = subscribeList.get(channelId);
            if (disposable != null) disposable.dispose();
            subscribeList.remove(channelId);
        }
    }

    /**
     * Disposes each entry and clears the map, so later addDisposable calls start from an empty
     * map.
     */
    protected void unSubscribe() {
        if (subscribeList != null) {
            for (Map.Entry<String, Disposable> entry : subscribeList.entrySet()) {
                entry.getValue().dispose();
            }
            subscribeList.clear();
        }
    }


    /**
     * Duplicate listeners are ignored; with an activity, the listener is removed when that
     * activity is destroyed.
     */
    public static void registerOnSocketStatusChangeListener(OnSocketStatusChange listener, BaseActivity baseActivity) {
        if (!listenerList.contains(listener))
            listenerList.add(listener);

        if (baseActivity != null)
            baseActivity.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    listenerList.remove(listener);
                }
            });
    }

    public static void unRegisterOnSocketStatusChangeListener(OnSocketStatusChange listener) {
        listenerList.remove(listener);
    }

    //网络变化后的处理
    public void onNetWorkStatusChange(NetWorkState networkChangeNotify, BaseActivity baseActivity) {
        // Compares by enum name; NONE marks the network as unusable and tells status listeners on
        // the activity's UI thread, any other state triggers reconnectSocket there.
        if (NetWorkState.NONE.name().equals(networkChangeNotify.name())) {
            netWorkEnable = false;
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (OnSocketStatusChange statusChange : listenerList) {
                        statusChange.noNetWork();
                    }
                }
            });
        } else {
            netWorkEnable = true;
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reconnectSocket();
                }
            });
        }
    }

    @Override
    public void reconnectSocket() {
        // Returns without doing anything while isConnecting is true or when the device has no
        // usable network.
        if (isConnecting || !NetworkUtil.isNetAvailable(AppUtils.getApplication()))
            return;
        EventBusUtil.post("health_check");
        // Posts health_check, tears down the current client and subscriptions, then tells status
        // listeners that a connection is being made.
        onDestroy();//先取消所有连接,比如聊天，通讯录等
        for (OnSocketStatusChange statusChange : listenerList) {
            statusChange.onConnecting();
        }
        LogUtil.e("重新创建连接中。。。");
        // A Handler created without a looper argument uses the calling thread's looper and posts
        // the rebuild 3000 ms later, then subscribeContact runs again after createSocket.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                createSocket();
                //重新创建完socket后，再去订阅通讯录
                subscribeContact();
            }
        }, 3000);
    }

    /**
     * Builds the socket through the base class, connects it and subscribes to contact events;
     * connect supplies the auth headers.
     */
    @Override
    public void createSocket() {
        super.createSocket();
        connectSocket();
        subscribeContact();
    }

    /**
     * 释放socket
     */
    @Override
    public void releaseSocket() {
        // Releases the base-class socket and then disposes every tracked subscription.
        super.releaseSocket();
        unSubscribe();
    }

    /**
     * The socket endpoint is the base URL with ws/websocket appended, so the base URL must end
     * with a slash.
     */
    @Override
    protected String getSocketUrl() {
        return AppManager.getBaseUrl() + "ws/websocket";
    }

    /**
     * Resets isFirstSubscribe so the next 205 frame fires onConnected, then subscribes to the
     * user's own topic, over which the channel list arrives.
     */
    @Override
    public void onSocketOpened(LifecycleEvent lifecycleEvent) {
        isFirstSubscribe = true;
        getUserTopics();
    }

    /**
     * A close tells status listeners the socket is disconnected and then tries to reconnect.
     */
    @Override
    public void onSocketClosed(LifecycleEvent lifecycleEvent) {
        for (OnSocketStatusChange statusChange : listenerList) {
            statusChange.onDisConnected();
        }
        reconnectSocket();
    }

    /**
     * A missed server heartbeat is handled the same way as a close.
     */
    @Override
    public void onSocketFailedServerHeartbeat(LifecycleEvent lifecycleEvent) {
        for (OnSocketStatusChange statusChange : listenerList) {
            statusChange.onDisConnected();
        }
        reconnectSocket();
    }

    /**
     * An error is handled the same way as a close, so all three failure paths share
     * reconnectSocket and its guard.
     */
    @Override
    public void onSocketError(LifecycleEvent lifecycleEvent) {
        for (OnSocketStatusChange statusChange : listenerList) {
            statusChange.onDisConnected();
        }
        reconnectSocket();
    }

    /**
     * Fetches this user's call sessions and acts only on the first item of a non-empty list.
     */
    @SuppressLint("CheckResult")
    public void getMineOpentok() {
        P2PApiFactory.getInstance().getMineOpentok()
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<List<TokboxBean>>() {
                    @Override
                    protected void onSuccess(List<TokboxBean> list) {
                        if (list != null && list.size() > 0) {
                            TokboxBean bean = list.get(0);
                            // With no call session the first item is marked accepted and handed to
                            // onCallReceived; with a session, an AUDIO item switches a running
                            // video call to voice.
                            if (CallManager.getInstance().getSession() == null) {
                                bean.setAccept(true);
                                CallManager.getInstance().onCallReceived(bean);
                            } else {
                                if ("AUDIO".equals(bean.getType())) {
                                    if (CallManager.getInstance().isVideo()) {
                                        CallManager.getInstance().onChangedVoiceCall();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        LogUtil.e(msg);
                    }
                });
    }


    /**
     * 订阅个人主体
     */
    public void getUserTopics() {
        // Subscribes to "/user/<personId>" through addOneTopic, so calling it again replaces the
        // existing user subscription.
        addOneTopic("/user/" + WeTalkCacheUtil.readPersonID());
    }

    //通讯录更新后的处理
    @SuppressLint("CheckResult")
    private void subscribeContact() {
        // Stored under key "d"; every ContactEvent on the bus resubscribes the user topic on the
        // main thread.
        addDisposable("d", RxBus.getInstance().toObservable(ContactEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    LogUtil.e("ContactEvent:");//触发恢复通讯录在线消息
                    getUserTopics();
                }));
    }

    /**
     * Returns with no sound or vibration when the cached user is muted, when the channel is
     * collected, when the message is not status 10 with one of the listed types, when its
     * conversation is muted, or when the current user sent it.
     */
    private void ring(MyMessage data) {
        MUserInfo userInfo = WeTalkCacheUtil.readUserInfo();
        // With no cached user info the mute flag defaults to false.
        boolean phoneMute = userInfo != null ? userInfo.isPhoneMute() : false;
        if (phoneMute) {
            return;
        }

        boolean collect = SessionHelper.isCollect(data.getChannelId());
        if (collect) {
            return;
        }

        // Example: status 10 and type 4 passes; status 10 and type 2 does not; type 1 with any
        // status other than 10 does not.
        boolean type =
                data.getStatus() == 10
                        && (data.getType() == 1 || data.getType() == 4
                        || data.getType() == 5 || data.getType() == 6
                        || data.getType() == 7 || data.getType() == 8
                        || data.getType() == 9 || data.getType() == 10
                        || data.getType() == 28 || data.getType() == 30
                        || data.getType() == 65 || data.getType() == 66
                        || data.getType() == 67 || data.getType() == 80);
        //单双人消息或者事件消息
        if (type) {
            //免打扰不提示
            for (BCConversation c : ChatManger.getInstance().getConversationList()) {
                // Only the first conversation with a matching channel id is checked; a channel
                // missing from the list is not treated as muted.
                if (c.getChannelId().equals(data.getChannelId())) {
                    if (c.isMuteNotifications()) {
                        return;
                    }
                    break;
                }
            }
            //自己消息不提示
            boolean b = WeTalkCacheUtil.readPersonID().equals(data.getUserId());
            if (b) return;
            // The app counts as in the background when no activity is alive, which selects which
            // remind setting applies below.
            boolean b1 = isAppOnBackground();
            //新消息提示
            RemindSettingNewDto remindSettingNewDto = WeTalkCacheUtil.readUserSetting().getRemindSettingNewDto();
            // Sound plays in the background when newMsgRemind is 1 and in the foreground when
            // appSurviveMsgRemind is 1; readUserSetting and its remind settings must not be null.
            boolean isPlaySound = (remindSettingNewDto.newMsgRemind == 1 && b1)                             // 新消息提醒开  条件1：退后台时响声
                    || (remindSettingNewDto.appSurviveMsgRemind == 1 && !b1);                               // app内新消息提醒  条件2：前台响声
            //响声最小间距2秒
            if (isPlaySound && !isFastPlaySound()) {
                // isFastPlaySound is only consulted when sound is wanted, so a skipped sound does
                // not move the sound timestamp.
                Uri notificationSound = getNotificationSound(AppUtils.getApplication());
                RingtoneUtils.getInstance().play(notificationSound);
            }

            //震动
            boolean isVibrate = !b1 && remindSettingNewDto.appSurviveMsgShake == 1;                       // app内新消息震动
            // Vibration only happens in the foreground and only when appSurviveMsgShake is 1,
            // independently of the sound decision.
            if (isVibrate && !isFastVibrate()) {
                vibrate();
            }
        }
    }

    /**
     * Returns false and records the time when more than 2000 ms have passed since the last
     * recorded sound, otherwise true without updating. Example: last at 1000, now 2500 gives a gap
     * of 1500, so true; at 3100 the gap is 2100, so false and 3100 is stored.
     */
    public static boolean isFastPlaySound() {
        long nowMillis = System.currentTimeMillis();
        boolean isFast;
        // Exactly 2000 ms still counts as too fast because the comparison is strictly greater
        // than.
        if ((nowMillis - lastPlaySoundTime) > PLAY_SOUND_SPACE_TIME) {
            isFast = false;
            lastPlaySoundTime = nowMillis;
        } else {
            isFast = true;
        }
        return isFast;
    }

    /**
     * Same rule as isFastPlaySound with its own timestamp: only a call that is allowed updates
     * lastVibrateTime, so a burst of calls is measured from the last allowed one.
     */
    public static boolean isFastVibrate() {
        long nowMillis = System.currentTimeMillis();
        boolean isFast;
        if ((nowMillis - lastVibrateTime) > VIBRATE_SPACE_TIME) {
            isFast = false;
            lastVibrateTime = nowMillis;
        } else {
            isFast = true;
        }
        return isFast;
    }

    /**
     * Uses the selected warning tone, or the default when none is selected, and builds an
     * android.resource URI that points at that raw resource of this package.
     */
    private static Uri getNotificationSound(Context context) {
        NewsWarningToneData data = new NewsWarningToneData();
        WarningToneOption option = data.getSelectedOption();
        if (option == null) {
            option = data.getDefault();
        }
        String soundFileName = option.soundFileName;
        return Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + soundFileName);
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) AppUtils.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Vibrates for 200 milliseconds; nothing happens if the system returns no vibrator
            // service.
            vibrator.vibrate(200);
        }
    }

    //没有存活的页面时视为在后台
    private boolean isAppOnBackground() {
        // No application or zero live activities count as background; the cast assumes the
        // application object is a GlobalApplication.
        return AppUtils.getApplication() == null
                || ((GlobalApplication) AppUtils.getApplication()).getActivityCount() == 0;
    }

}
