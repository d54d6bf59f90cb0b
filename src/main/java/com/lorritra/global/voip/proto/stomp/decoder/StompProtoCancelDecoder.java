package com.lorritra.global.voip.proto.stomp.decoder;

import com.lorritra.framework.model.ChatSocketBean;
import com.lorritra.global.voip.proto.stomp.StompEvent;
import com.lorritra.global.voip.proto.stomp.packet.CancelPacket;

public class StompProtoCancelDecoder extends StompProtoDecoder {

    private final StompProtoCancelDelegate mDelegate;

    public StompProtoCancelDecoder(StompProtoCancelDelegate delegate) {
        this.mDelegate = delegate;
    }

    @Override
    public void decode(StompEvent event, ChatSocketBean<Object> bean) {
        switch (event) {
            case CANCEL_NOTIFY:
                mDelegate.onCancelNotify(parse(bean, CancelPacket.class));
                break;
            case CANCEL_SYNC:
                mDelegate.onCancelSync(parse(bean, CancelPacket.class));
                break;
            case CANCEL_BY_SERVICE:
                mDelegate.onCancelByService(parse(bean, CancelPacket.class));
                break;
            case CANCEL_ACK:
                mDelegate.onAck(bean);
                break;
            default:
                break;
        }
    }

    public interface StompProtoCancelDelegate {

        void onCancelNotify(CancelPacket cancel);

        void onCancelSync(CancelPacket cancel);

        void onCancelByService(CancelPacket cancel);

        void onAck(ChatSocketBean chatSocketBean);
    }
}
