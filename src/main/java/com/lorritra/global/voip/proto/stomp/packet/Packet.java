package com.lorritra.global.voip.proto.stomp.packet;

import com.lorritra.framework.utils.JSONUtil;

import java.util.UUID;

/**
 * VoIP 信令包。序列化后的 JSON 即 STOMP 消息体，destination 只用于发送，不进消息体。
 */
public class Packet {

    private transient String destination;
    private String receipt;
    private String from;
    private String channelId;

    public Packet(String destination) {
        this.destination = destination;
        this.receipt = UUID.randomUUID().toString();
    }

    public String getDestination() {
        return destination;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + JSONUtil.toJson(this);
    }
}
