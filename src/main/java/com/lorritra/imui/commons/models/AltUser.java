package com.lorritra.imui.commons.models;

/**
 * 被回复消息的发送人
 */
public class AltUser {

    private String id;
    private String nickname;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
