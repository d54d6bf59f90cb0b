package com.lorritra.global.voip.proto.stomp.packet;

import com.lorritra.global.voip.Constant;

/**
 * 通话中协商媒体：音频 / 视频是否开启
 */
public class ConsultPacket extends Packet {

    private boolean audioEnable;
    private boolean videoEnable;

    public ConsultPacket() {
        super(Constant.PACKET_MESSAGE_CONSULT_ACTION);
    }

    public ConsultPacket(boolean audioEnable, boolean videoEnable) {
        this();
        this.audioEnable = audioEnable;
        this.videoEnable = videoEnable;
    }

    public boolean isAudioEnable() {
        return audioEnable;
    }

    public boolean isVideoEnable() {
        return videoEnable;
    }
}
