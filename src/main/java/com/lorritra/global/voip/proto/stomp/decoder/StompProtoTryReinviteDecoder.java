package com.lorritra.global.voip.proto.stomp.decoder;

import com.lorritra.framework.model.ChatSocketBean;
import com.lorritra.global.voip.proto.stomp.StompEvent;

/**
 * try-reinvite 只有回执：有未接的来电时服务器会重新下发 invite
 */
public class StompProtoTryReinviteDecoder extends StompProtoDecoder {

    private final StompProtoTryReinviteDelegate mDelegate;

    public StompProtoTryReinviteDecoder(StompProtoTryReinviteDelegate delegate) {
        this.mDelegate = delegate;
    }

    @Override
    public void decode(StompEvent event, ChatSocketBean<Object> bean) {
        if (event == StompEvent.TRY_REINVITE_ACK) {
            mDelegate.onAck(bean);
        }
    }

    public interface StompProtoTryReinviteDelegate {

        void onAck(ChatSocketBean chatSocketBean);
    }
}
