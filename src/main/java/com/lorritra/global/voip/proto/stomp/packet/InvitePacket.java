package com.lorritra.global.voip.proto.stomp.packet;

import com.lorritra.global.voip.Constant;

/**
 * 邀请：主叫的 offer SDP、是否视频和 ICE 服务器列表（JSON）
 */
public class InvitePacket extends Packet {

    private String sdp;
    private boolean video;
    private String ices;

    public InvitePacket() {
        super(Constant.PACKET_MESSAGE_INVITE_ACTION);
    }

    public InvitePacket(String sdp, boolean video, String ices) {
        this();
        this.sdp = sdp;
        this.video = video;
        this.ices = ices;
    }

    public String getSdp() {
        return sdp;
    }

    public boolean isVideo() {
        return video;
    }

    public String getIces() {
        return ices;
    }
}
