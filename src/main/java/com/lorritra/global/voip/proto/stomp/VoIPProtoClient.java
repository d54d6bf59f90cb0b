package com.lorritra.global.voip.proto.stomp;

import com.lorritra.framework.model.ChatSocketBean;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.voip.BlackCubeConfigure;
import com.lorritra.global.voip.Constant;
import com.lorritra.global.voip.api.CallSession;
import com.lorritra.global.voip.api.RTCConfig;
import com.lorritra.global.voip.api.Terminate;
import com.lorritra.global.voip.proto.stomp.decoder.StompProtoDecoder;
import com.lorritra.global.voip.proto.stomp.packet.AnswerPacket;
import com.lorritra.global.voip.proto.stomp.packet.ByePacket;
import com.lorritra.global.voip.proto.stomp.packet.CancelPacket;
import com.lorritra.global.voip.proto.stomp.packet.ConsultPacket;
import com.lorritra.global.voip.proto.stomp.packet.HeartbeatPacket;
import com.lorritra.global.voip.proto.stomp.packet.InvitePacket;
import com.lorritra.global.voip.proto.stomp.packet.Packet;
import com.lorritra.global.voip.signal.BlackCubeSignalCenter;
import com.lorritra.global.voip.signal.Signal;
import com.lorritra.global.voip.socket.VoIPSocket;

import java.util.HashMap;
import java.util.Map;

/**
 * 信令的收发：把要发送的信号打成包交给 socket，把收到的 socket 消息交给注册的解码器
 */
public class VoIPProtoClient implements Signal {

    private final Map<StompEvent, StompProtoDecoder> mDecoders = new HashMap<>();

    private BlackCubeConfigure mConfigure;

    private VoIPSocket<Packet> mSocket;

    private CallSession mSession;

    public VoIPProtoClient(BlackCubeConfigure configure) {
        this.mConfigure = configure;
        int[] signals = {
                BlackCubeSignalCenter.SIGNAL_SOCKET_CREATED,
                BlackCubeSignalCenter.SIGNAL_SOCKET_CONNECTED,
                BlackCubeSignalCenter.SIGNAL_SOCKET_HANDLE_MESSAGE,
                BlackCubeSignalCenter.SIGNAL_UPDATE_SDK_CONFIGURE,
                BlackCubeSignalCenter.SIGNAL_UPDATE_SESSION,
                BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_INVITE,
                BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_ANSWER,
                BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_CANCEL,
                BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_BYE,
                BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_CONNECTED,
                BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_REINVITE,
                BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_HEARTBEAT,
                BlackCubeSignalCenter.SIGNAL_ENGINE_CHANGE_MEDIA
        };
        for (int signal : signals) {
            BlackCubeSignalCenter.addObserver(this, signal);
        }
    }

    public void registerDecoder(StompEvent[] events, StompProtoDecoder decoder) {
        for (StompEvent event : events) {
            mDecoders.put(event, decoder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void didReceivedNotification(int signal, Object... args) {
        switch (signal) {
            case BlackCubeSignalCenter.SIGNAL_SOCKET_CREATED:
            case BlackCubeSignalCenter.SIGNAL_SOCKET_CONNECTED:
                mSocket = (VoIPSocket<Packet>) args[0];
                break;
            case BlackCubeSignalCenter.SIGNAL_SOCKET_HANDLE_MESSAGE:
                decode((ChatSocketBean<Object>) args[0]);
                break;
            case BlackCubeSignalCenter.SIGNAL_UPDATE_SDK_CONFIGURE:
                mConfigure = (BlackCubeConfigure) args[0];
                break;
            case BlackCubeSignalCenter.SIGNAL_UPDATE_SESSION:
                mSession = (CallSession) args[0];
                break;
            case BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_INVITE:
                RTCConfig config = mSession.getRTCConfig();
                send(new InvitePacket((String) args[0], config.getMediaType() == RTCConfig.MediaType.VIDEO,
                        JSONUtil.toJson(config.getIceServers())), mSession);
                break;
            case BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_ANSWER:
                send(new AnswerPacket((String) args[0]), mSession);
                break;
            case BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_CANCEL:
                send(new CancelPacket(((Terminate) args[0]).name()), mSession);
                break;
            case BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_BYE:
                send(new ByePacket(((Terminate) args[0]).name()), mSession);
                break;
            case BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_CONNECTED:
                send(new Packet(Constant.PACKET_MESSAGE_CONNECTED_ACTION), (CallSession) args[0]);
                break;
            case BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_REINVITE:
                send(new Packet(Constant.PACKET_MESSAGE_TRY_REINVITE_ACTION), null);
                break;
            case BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_HEARTBEAT:
                send(new HeartbeatPacket(), mSession);
                break;
            case BlackCubeSignalCenter.SIGNAL_ENGINE_CHANGE_MEDIA:
                send(new ConsultPacket(true, args[0] == RTCConfig.MediaType.VIDEO), mSession);
                break;
            default:
                break;
        }
    }

    private void decode(ChatSocketBean<Object> bean) {
        StompEvent event = StompEvent.parse(bean.getType());
        StompProtoDecoder decoder = event == null ? null : mDecoders.get(event);
        if (decoder == null) {
            return;
        }
        try {
            decoder.decode(event, bean);
        } catch (Exception e) {
            LogUtil.e(Constant.TAG, "decode " + event + " failed: " + e.getMessage());
        }
    }

    private void send(Packet packet, CallSession session) {
        packet.setFrom(mConfigure.getUserId());
        if (session != null) {
            packet.setChannelId(session.getChannelId());
        }
        if (mSocket == null) {
            LogUtil.e(Constant.TAG, "socket unavailable, drop " + packet);
            return;
        }
        mSocket.sendMessage(packet);
    }
}
