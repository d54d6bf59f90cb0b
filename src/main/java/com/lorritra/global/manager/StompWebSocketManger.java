package com.lorritra.global.manager;

import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.model.ChatSocketBean;
import com.lorritra.global.model.bean.im.KeyboardInputtingBean;
import com.lorritra.global.model.bean.im.MessageIsReadBean;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.bean.im.OnlineBean;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.util.List;

import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.StompSocket;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * 持有应用唯一的聊天长连接 StompWebSocket：登录后建立，退出登录时断开；
 * 语音通话（IMStompSocket）通过反射取 getStompClient 和 mStompWebSocket 复用这条连接
 */
public class StompWebSocketManger {

    private static volatile StompWebSocketManger instance;

    private final StompWebSocket mStompWebSocket;
    private StompClient mStompClient;
    private boolean mCreated;

    private StompWebSocketManger() {
        mStompWebSocket = new StompWebSocket();
        mStompWebSocket.addStompSocketDelegate(new StompSocket.StompSocketDelegate() {
            @Override
            public void handleSocketMessage(StompMessage message, ChatSocketBean<Object> chatSocketBean, String payload, String data) {
                //消息由 StompWebSocket 自己处理
            }

            @Override
            public void onStompClientCreated(StompClient stompClient) {
                mStompClient = stompClient;
            }
        });
    }

    public static StompWebSocketManger getInstance() {
        if (instance == null) {
            synchronized (StompWebSocketManger.class) {
                if (instance == null) {
                    instance = new StompWebSocketManger();
                }
            }
        }
        return instance;
    }

    /**
     * 登录后建立连接，已建立时不重复建立
     */
    public void create() {
        if (!mCreated && WeTalkCacheUtil.isLogin()) {
            mCreated = true;
            mStompWebSocket.create();
        }
    }

    public StompClient getStompClient() {
        return mStompClient;
    }

    public void reconnectSocket() {
        if (mCreated) {
            mStompWebSocket.reconnectSocket();
        }
    }

    /**
     * 按收到的消息处理一条本地消息（保存、刷新会话、通知各页面）
     */
    public void handleMessage(MyMessage message) {
        mStompWebSocket.handleMessage(message);
    }

    public void removeOneTopic(String channelId) {
        mStompWebSocket.removeOneTopic(channelId);
    }

    public void sendStompMsg(String path, String data) {
        mStompWebSocket.sendStompMsg(path, data);
    }

    /**
     * 注册消息监听，页面销毁时自动移除
     */
    public void setMessageListener(OnReceiveMessageListener listener, BaseActivity baseActivity) {
        mStompWebSocket.setMessageListener(listener, baseActivity);
    }

    /**
     * 退出登录：断开连接并取消所有订阅
     */
    public void onDestroy() {
        mCreated = false;
        mStompWebSocket.onDestroy();
        mStompClient = null;
    }

    /**
     * 长连接推送的消息事件，页面按需实现
     */
    public interface OnReceiveMessageListener {

        default void onReceived(MyMessage message) {
        }

        default void onSendSuccessMessage(String receiptId, MyMessage message) {
        }

        default void onSendFailMessage(String receiptId, MyMessage message, String error) {
        }

        default void onKeyboardInputting(KeyboardInputtingBean bean) {
        }

        default void onMessageRead(List<MessageIsReadBean> readBeans) {
        }

        default void onMessageReceived(MessageIsReadBean receivedBean) {
        }

        default void onlineChange(OnlineBean onlineBean) {
        }

        default void onDeleteMessage(MyMessage message) {
        }

        default void onDeleteMessageList(List<String> messageIds) {
        }
    }
}
