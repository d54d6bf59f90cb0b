package com.lorritra.global.voip.proto.stomp.decoder;

import com.lorritra.framework.model.ChatSocketBean;
import com.lorritra.global.voip.proto.stomp.StompEvent;
import com.lorritra.global.voip.proto.stomp.packet.Packet;

/**
 * 被叫接通后发出 connected：主叫收到同步，被叫收到回执
 */
public class StompProtoConnectedDecoder extends StompProtoDecoder {

    private final StompProtoConnectedDelegate mDelegate;

    public StompProtoConnectedDecoder(StompProtoConnectedDelegate delegate) {
        this.mDelegate = delegate;
    }

    @Override
    public void decode(StompEvent event, ChatSocketBean<Object> bean) {
        if (event == StompEvent.CONNECTED_SYNC) {
            mDelegate.onConnectedSync(parse(bean, Packet.class));
        } else if (event == StompEvent.CONNECTED_ACK) {
            mDelegate.onAck(bean);
        }
    }

    public interface StompProtoConnectedDelegate {

        void onConnectedSync(Packet notify);

        void onAck(ChatSocketBean chatSocketBean);
    }
}
