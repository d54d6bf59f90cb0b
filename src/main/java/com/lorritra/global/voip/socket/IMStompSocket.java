/*
 * Bridges the VoIP layer onto a STOMP connection that the host application already owns, instead
 * of opening its own. The constructor pulls the host manager's StompClient and StompSocket,
 * registers this object as a socket delegate and as an observer of filter registrations, then
 * starts a background thread that drains queued packets. Outgoing packets go through sendMessage,
 * which parks candidate and heartbeat packets in mPackets while the client is disconnected, and
 * that thread resends them once the connection is back. Incoming frames arrive in
 * handleSocketMessage and are turned into BlackCubeSignalCenter signals.
 */
package com.lorritra.global.voip.socket;

import com.lorritra.framework.model.ChatSocketBean;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.voip.BlackCubeError;
import com.lorritra.global.voip.Constant;
import com.lorritra.global.voip.proto.stomp.StompEvent;
import com.lorritra.global.voip.proto.stomp.packet.CandidatePacket;
import com.lorritra.global.voip.proto.stomp.packet.HeartbeatPacket;
import com.lorritra.global.voip.proto.stomp.packet.Packet;
import com.lorritra.global.voip.signal.BlackCubeSignalCenter;
import com.lorritra.global.voip.signal.Signal;
import com.lorritra.global.voip.utils.VoIPUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.StompSocket;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;
import ua.naiksoftware.stomp.pathmatcher.Filter;

final class IMStompSocket implements VoIPSocket<Packet>, StompSocket.StompSocketDelegate, Signal {

    private StompClient mStompClient;

    private StompSocket mStompSocket;

    /**
     * Unbounded thread-safe buffer of packets that could not be sent while disconnected;
     * sendMessage fills it on the caller's thread and the drain thread empties it, so only
     * CandidatePacket and HeartbeatPacket instances end up here.
     */
    private LinkedBlockingQueue<Packet> mPackets = new LinkedBlockingQueue<>();

    /**
     * A missing class, method or field, or a failed cast, throws out of the constructor; the
     * factory catches that and falls back to VoIPStompSocket. Registering as a delegate is what
     * routes the host socket's incoming messages to handleSocketMessage.
     */
    public IMStompSocket() throws Exception{
        // Reuse the host app's existing STOMP connection via reflection
        Class<?> managerClass = Class.forName("com.lorritra.global.manager.StompWebSocketManger");
        Method method = managerClass.getDeclaredMethod("getInstance");
        method.setAccessible(true);
        Object instance = method.invoke(null);

        Method getStompClient = managerClass.getDeclaredMethod("getStompClient");
        getStompClient.setAccessible(true);
        mStompClient = (StompClient) getStompClient.invoke(instance);

        Field mStompWebSocketField = managerClass.getDeclaredField("mStompWebSocket");
        mStompWebSocketField.setAccessible(true);
        mStompSocket = (StompSocket) mStompWebSocketField.get(instance);
        mStompSocket.addStompSocketDelegate(this);
        BlackCubeSignalCenter.addObserver(this, BlackCubeSignalCenter.SIGNAL_REGISTER_FILTER);
        // Started last, so the drain thread only runs once mStompClient has been read.
        initHistoryTask();
    }

    private void initHistoryTask() {
        new Thread(() -> {
            try {
                // Loops for the life of the thread: while connected it blocks on take() until a
                // packet is queued and resends packets 100 ms apart, and while disconnected it
                // polls every 2 s. A packet taken just as the link drops goes back through
                // sendMessage, which queues it again at the tail. An interrupt ends the loop and
                // the thread.
                while (true) {
                    if (mStompClient != null && mStompClient.isConnected()) {
                        Packet packet = mPackets.take();
                        LogUtil.d("BCVoIP", "send history packet:" + packet);
                        sendMessage(packet);
                        Thread.sleep(100);
                    } else {
                        Thread.sleep(2000);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void createSocket() {
        // Nothing is created here because the connection belongs to the host; posting the signal
        // lets listeners carry on as if a socket had been built.
        BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_SOCKET_CREATED, this);
    }

    @Override
    public void releaseSocket() {
        if (mStompSocket != null) {
            // Only detaches from incoming messages; the shared host socket itself stays open.
            mStompSocket.removeStompSocketDelegate(this);
        }
    }

    @Override
    public void connectSocket() {
        //do nothing
    }

    @Override
    public void onStompClientCreated(StompClient stompClient) {
        if (Constant.LOG_ENABLE) {
            LogUtil.d("BCVoIP", "use new stompclient instance:" + stompClient);
        }
        // Later sends, the drain thread and filter registrations all use this replacement client.
        mStompClient = stompClient;
        BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_SOCKET_RECREATED);
    }

    @Override
    public void sendMessage(Packet message) {
        if (mStompClient == null || !mStompClient.isConnected()) {
            // Other packet types are dropped while disconnected; for example, a candidate sent
            // offline is queued and goes out within about 2 s of the client reconnecting.
            if (message instanceof CandidatePacket || message instanceof HeartbeatPacket) {
                mPackets.add(message);
            }
            if (Constant.LOG_ENABLE) {
                LogUtil.e("BCVoIP", this + ":stomp client unavailable");
            }
            return;
        }
        String destination = message.getDestination();
        // A true result from checkNotNull means there is no destination, so nothing is sent.
        if (VoIPUtils.checkNotNull(destination, "The packet that needs to be sent must specify destination")) {
            return;
        }
        if (Constant.LOG_ENABLE) {
            LogUtil.d("BCVoIP", "sendMessage >>  destination:" + destination);
        }
        if (Constant.LOG_ENABLE) {
            LogUtil.d("BCVoIP", "sendMessage >>  message:" + message.toString());
        }
        // Builds the raw SEND frame by hand so that the packet's receipt value travels in a
        // receipt-id header alongside destination; the body is the packet serialized to JSON.
        StompMessage stompMessage = new StompMessage("SEND",
                Arrays.asList(new StompHeader("destination", destination),
                new StompHeader("receipt-id", message.getReceipt())), JSONUtil.toJson(message));
        // subscribe() with no handlers starts the send, and its completion or error is not
        // observed.
        mStompClient.send(stompMessage).subscribe();
    }

    @Override
    public void handleSocketMessage(StompMessage message, ChatSocketBean<Object> chatSocketBean, String s,
                                    String msgTime) {
        try {
            // The three checks are independent rather than an else-if chain, so every branch that
            // matches posts its signal.
            if (chatSocketBean.getType() == 205) {
                BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_SOCKET_CONNECTED, this);
            }
            if (chatSocketBean.getType() == 101) {
                BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_THROW_EXCEPTION,
                        BlackCubeError.th(BlackCubeError.ErrorCode.TOKENLOGOUT));
            }
            if (StompEvent.isVoIPEvent(chatSocketBean.getType())) {
                if (Constant.LOG_ENABLE) {
                    LogUtil.d("BCVoIP", "IMStompSocket handle message:: " + s);
                }
                // Forwards the parsed bean, its raw text and the original frame together.
                BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_SOCKET_HANDLE_MESSAGE, chatSocketBean, s, message);
            }
        } catch (Exception e) {
            // Any failure while posting is logged and swallowed instead of being thrown back to
            // the caller.
            LogUtil.e(e);
        }
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // Filters posted with SIGNAL_REGISTER_FILTER are attached to the path matcher of whichever
        // client is current at that moment; arguments that are not a Filter are skipped.
        if (id == BlackCubeSignalCenter.SIGNAL_REGISTER_FILTER) {
            if (args == null) {
                return;
            }
            for (Object object : args) {
                if (object instanceof Filter) {
                    if (Constant.LOG_ENABLE) {
                        LogUtil.d("BCVoIP", "add stomp filter:" + object);
                    }
                    mStompClient.getPathMatcher().addFilter((Filter) object);
                }
            }
        }
    }
}
