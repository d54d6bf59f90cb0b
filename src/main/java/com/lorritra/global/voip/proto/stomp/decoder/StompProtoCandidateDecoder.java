package com.lorritra.global.voip.proto.stomp.decoder;

import com.lorritra.framework.model.ChatSocketBean;
import com.lorritra.global.voip.proto.stomp.StompEvent;
import com.lorritra.global.voip.proto.stomp.packet.CandidatePacket;

public class StompProtoCandidateDecoder extends StompProtoDecoder {

    private final StompProtoCandidateDelegate mDelegate;

    public StompProtoCandidateDecoder(StompProtoCandidateDelegate delegate) {
        this.mDelegate = delegate;
    }

    @Override
    public void decode(StompEvent event, ChatSocketBean<Object> bean) {
        if (event == StompEvent.CANDIDATE_NOTIFY) {
            mDelegate.onCandidateNotify(parse(bean, CandidatePacket.class));
        }
    }

    public interface StompProtoCandidateDelegate {

        void onCandidateNotify(CandidatePacket candidate);
    }
}
