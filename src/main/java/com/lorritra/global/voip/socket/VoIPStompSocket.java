/*
 * Opens a separate STOMP connection for the VoIP layer. connect authenticates with a header built
 * from the token and the current time, and incoming frames reach handleSocketMessage through the
 * delegate registered in the constructor. A type-205 frame carries a list of topic ids: each
 * distinct id is subscribed through addOneTopic, whose Disposable is kept in subscribeList so a
 * repeated subscribe replaces the old one and unSubscribe can tear them all down. Every other
 * frame type is forwarded as SIGNAL_SOCKET_HANDLE_MESSAGE.
 */
package com.lorritra.global.voip.socket;

import android.util.Base64;

import com.lorritra.framework.model.ChatSocketBean;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.voip.Constant;
import com.lorritra.global.voip.proto.stomp.packet.Packet;
import com.lorritra.global.voip.signal.BlackCubeSignalCenter;
import com.lorritra.global.voip.utils.VoIPUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.StompSocket;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

final class VoIPStompSocket extends StompSocket implements VoIPSocket<Packet>, StompSocket.StompSocketDelegate {

    /**
     * socketUrl is handed to the base class through getSocketUrl, and token feeds the
     * Authorization header.
     */
    private String socketUrl, token, userId;

    /**
     * Maps a topic id to its live subscription; it is created lazily on the first subscribe and
     * holds at most one Disposable per id.
     */
    private Map<String, Disposable> subscribeList;
    public VoIPStompSocket(String socketUrl, String token, String userId) {
        super();
        this.socketUrl = socketUrl;
        this.token = token;
        this.userId = userId;
        addStompSocketDelegate(this);
    }

    /**
     * Encodes {posId: token, timeStamp: now} as JSON and then as Base64; Base64.DEFAULT wraps its
     * output with newlines, which are stripped so the value fits in one header line. The timestamp
     * is taken on each call, so every connect sends a fresh value.
     */
    private List<StompHeader> getStompHeaders() {
        List<StompHeader> mStompHeaderList = new ArrayList<>();
        Map<String, Object> jsonStompTalk = new HashMap<>();
        jsonStompTalk.put("posId", token);
        jsonStompTalk.put("timeStamp", System.currentTimeMillis());
        String base64 = Base64.encodeToString(JSONUtil.toJson(jsonStompTalk).getBytes(), Base64.DEFAULT).replace("\n", "");
        StompHeader mStompHeader = new StompHeader("Authorization", base64);
        mStompHeaderList.add(mStompHeader);
        return mStompHeaderList;
    }

    @Override
    public String getSocketUrl() {
        return socketUrl;
    }

    @Override
    protected void connect(StompClient stompClient) {
        mStompClient.connect(getStompHeaders());
    }

    @Override
    public void sendMessage(Packet message) {
        // Unlike IMStompSocket, nothing is queued here: a packet sent before the client exists is
        // simply dropped.
        if (mStompClient == null) {
            return;
        }
        String destination = message.getDestination();
        if (VoIPUtils.checkNotNull(destination, "The packet that needs to be sent must specify destination")) {
            return;
        }
        if (Constant.LOG_ENABLE) {
            LogUtil.d("BCVoIP", "sendMessage >>  destination:" + destination);
        }
        // Uses the library's plain send with the JSON body, so no receipt header is added.
        mStompClient.send(destination, JSONUtil.toJson(message)).subscribe();
    }

    @Override
    public void handleSocketMessage(StompMessage message, ChatSocketBean<Object> chatSocketBean, String s,
                                    String msgTime) {
        try {
            if (chatSocketBean.getType() != 205) {
                BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_SOCKET_HANDLE_MESSAGE, chatSocketBean, s);
            } else {
                // 长链接已有属于要获得的订阅数据
                ChatSocketBean<List<String>> c = JSONUtil.toBean(s, new TypeToken<ChatSocketBean<List<String>>>() {
                }.getType());
                List<String> list = null;
                // When parsing yields no bean or no data, no topic is subscribed, but
                // SIGNAL_SOCKET_CONNECTED is still posted below.
                if (c != null && c.getData() != null) {
                    list = c.getData();
                    // Removes duplicate ids first; for example, [a, b, a] subscribes a and b once
                    // each.
                    Set<String> subSet = new HashSet<>(list);
                    for (String parentId : subSet) {
                        addOneTopic(parentId);
                    }
                }
                BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_SOCKET_CONNECTED, this);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "handle message:" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void addOneTopic(String tid) {
        // Disposes any existing subscription for the same id first, so calling this twice leaves
        // one live subscription, not two.
        if (subscribeList != null && subscribeList.containsKey(tid)) {
            unSubscribeOne(tid);
        }
        // Subscribes on the io scheduler and delivers frames to handleMessage on the Android main
        // thread; the empty error handler swallows stream errors, after which that topic's stream
        // has ended.
        Disposable disposable = mStompClient.topic(tid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                    handleMessage(topicMessage);
                }, throwable -> {

                });
        addDisposable(tid, disposable);
    }

    private void addDisposable(String tid, Disposable disposable) {
        if (subscribeList == null) {
            subscribeList = new HashMap<>();
        }
        // This put-if-absent check does not block a new entry coming from addOneTopic, because any
        // old entry for the id was removed just before.
        if (!subscribeList.containsKey(tid)) {
            subscribeList.put(tid, disposable);
        }
    }

    private void unSubscribeOne(String tag) {
        if (subscribeList != null && subscribeList.containsKey(tag)) {
            Disposable disposable = subscribeList.get(tag);
            if (disposable != null) {
                disposable.dispose();
            }
            // The entry is removed even when the Disposable stored for it is null.
            subscribeList.remove(tag);
        }
    }

    /**
     * Disposes every subscription and empties the map, but keeps the map object for later
     * subscriptions.
     */
    protected void unSubscribe() {
        if (subscribeList != null) {
            for (Map.Entry<String, Disposable> entry : subscribeList.entrySet()) {
                entry.getValue().dispose();
            }
            subscribeList.clear();
        }
    }
}
