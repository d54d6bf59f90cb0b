package com.lorritra.global.voip.proto.stomp.packet;

import com.lorritra.global.voip.Constant;

/**
 * 应答：被叫的 answer SDP
 */
public class AnswerPacket extends Packet {

    private String sdp;

    public AnswerPacket() {
        super(Constant.PACKET_MESSAGE_ANSWER_ACTION);
    }

    public AnswerPacket(String sdp) {
        this();
        this.sdp = sdp;
    }

    public String getSdp() {
        return sdp;
    }
}
