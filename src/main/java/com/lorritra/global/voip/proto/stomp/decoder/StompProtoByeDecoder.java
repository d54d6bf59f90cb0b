package com.lorritra.global.voip.proto.stomp.decoder;

import com.lorritra.framework.model.ChatSocketBean;
import com.lorritra.global.voip.proto.stomp.StompEvent;
import com.lorritra.global.voip.proto.stomp.packet.ByePacket;

public class StompProtoByeDecoder extends StompProtoDecoder {

    private final StompProtoByeDelegate mDelegate;

    public StompProtoByeDecoder(StompProtoByeDelegate delegate) {
        this.mDelegate = delegate;
    }

    @Override
    public void decode(StompEvent event, ChatSocketBean<Object> bean) {
        switch (event) {
            case BYE_NOTIFY:
                mDelegate.onByeNotify(parse(bean, ByePacket.class));
                break;
            case BYE_SYNC:
                mDelegate.onByeSync(parse(bean, ByePacket.class));
                break;
            case BYE_BY_SERVICE:
                mDelegate.onByeByService(parse(bean, ByePacket.class));
                break;
            case BYE_ACK:
                mDelegate.onAck(bean);
                break;
            default:
                break;
        }
    }

    public interface StompProtoByeDelegate {

        void onByeNotify(ByePacket bye);

        void onByeSync(ByePacket bye);

        void onByeByService(ByePacket bye);

        void onAck(ChatSocketBean chatSocketBean);
    }
}
