package com.lorritra.global.voip.proto.stomp.packet;

import com.lorritra.global.voip.Constant;

/**
 * 接通后挂断
 */
public class ByePacket extends Packet {

    private String reason;

    public ByePacket() {
        super(Constant.PACKET_MESSAGE_BYE_ACTION);
    }

    public ByePacket(String reason) {
        this();
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
