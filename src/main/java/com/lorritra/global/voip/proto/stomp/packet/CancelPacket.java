package com.lorritra.global.voip.proto.stomp.packet;

import com.lorritra.global.voip.Constant;

/**
 * 接通前取消 / 拒绝
 */
public class CancelPacket extends Packet {

    private String reason;

    public CancelPacket() {
        super(Constant.PACKET_MESSAGE_CANCEL_ACTION);
    }

    public CancelPacket(String reason) {
        this();
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
