package com.lorritra.global.voip.proto.stomp.decoder;

import com.lorritra.framework.model.ChatSocketBean;
import com.lorritra.global.voip.proto.stomp.StompEvent;
import com.lorritra.global.voip.proto.stomp.packet.InvitePacket;

public class StompProtoInviteDecoder extends StompProtoDecoder {

    private final StompProtoInviteDelegate mDelegate;

    public StompProtoInviteDecoder(StompProtoInviteDelegate delegate) {
        this.mDelegate = delegate;
    }

    @Override
    public void decode(StompEvent event, ChatSocketBean<Object> bean) {
        switch (event) {
            case INVITE_NOTIFY:
                mDelegate.onInviteNotify(parse(bean, InvitePacket.class));
                break;
            case INVITE_SYNC:
                mDelegate.onInviteSync(parse(bean, InvitePacket.class));
                break;
            case INVITE_ACK:
                mDelegate.onAck(bean);
                break;
            default:
                break;
        }
    }

    public interface StompProtoInviteDelegate {

        void onInviteNotify(InvitePacket invite);

        void onInviteSync(InvitePacket invite);

        void onAck(ChatSocketBean chatSocketBean);
    }
}
