package com.lorritra.global.voip.proto.stomp.packet;

import com.lorritra.global.voip.Constant;

/**
 * 对方的 ICE candidate（IceCandidate 的 JSON）
 */
public class CandidatePacket extends Packet {

    private String candidate;

    public CandidatePacket() {
        super(Constant.PACKET_MESSAGE_CANDIDATE_ACTION);
    }

    public String getCandidate() {
        return candidate;
    }
}
