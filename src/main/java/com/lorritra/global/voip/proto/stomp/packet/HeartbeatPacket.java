package com.lorritra.global.voip.proto.stomp.packet;

import com.lorritra.global.voip.Constant;

/**
 * 通话心跳，告诉服务器该频道的通话仍在进行
 */
public class HeartbeatPacket extends Packet {

    public HeartbeatPacket() {
        super(Constant.PACKET_MESSAGE_CALLHEARTBEAT_ACTION);
    }
}
