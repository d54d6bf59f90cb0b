package com.lorritra.global.voip.proto.stomp.decoder;

import com.lorritra.framework.model.ChatSocketBean;
import com.lorritra.global.voip.proto.stomp.StompEvent;
import com.lorritra.global.voip.proto.stomp.packet.ConsultPacket;

public class StompProtoConsultDecoder extends StompProtoDecoder {

    private final StompProtoConsultDelegate mDelegate;

    public StompProtoConsultDecoder(StompProtoConsultDelegate delegate) {
        this.mDelegate = delegate;
    }

    @Override
    public void decode(StompEvent event, ChatSocketBean<Object> bean) {
        switch (event) {
            case CONSULT_NOTIFY:
                mDelegate.onConsultNotify(parse(bean, ConsultPacket.class));
                break;
            case CONSULT_SYNC:
                mDelegate.onConsultSync(parse(bean, ConsultPacket.class));
                break;
            case CONSULT_ACK:
                mDelegate.onAck(bean);
                break;
            default:
                break;
        }
    }

    public interface StompProtoConsultDelegate {

        void onConsultNotify(ConsultPacket consult);

        void onConsultSync(ConsultPacket consult);

        void onAck(ChatSocketBean chatSocketBean);
    }
}
