package com.lorritra.global.voip.proto.stomp.decoder;

import com.lorritra.framework.model.ChatSocketBean;
import com.lorritra.global.voip.proto.stomp.StompEvent;
import com.lorritra.global.voip.proto.stomp.packet.AnswerPacket;

public class StompProtoAnswerDecoder extends StompProtoDecoder {

    private final StompProtoAnswerDelegate mDelegate;

    public StompProtoAnswerDecoder(StompProtoAnswerDelegate delegate) {
        this.mDelegate = delegate;
    }

    @Override
    public void decode(StompEvent event, ChatSocketBean<Object> bean) {
        switch (event) {
            case ANSWER_NOTIFY:
                mDelegate.onAnswerNotify(parse(bean, AnswerPacket.class));
                break;
            case ANSWER_SYNC:
                mDelegate.onAnswerSync(parse(bean, AnswerPacket.class));
                break;
            case ANSWER_ACK:
                mDelegate.onAck(bean);
                break;
            default:
                break;
        }
    }

    public interface StompProtoAnswerDelegate {

        void onAnswerNotify(AnswerPacket answer);

        void onAnswerSync(AnswerPacket answer);

        void onAck(ChatSocketBean chatSocketBean);
    }
}
