package com.lorritra.imui.messages.bean;

/**
 * 群名片消息(type 28)内容
 */
public class GroupCardBean {

    private String id;
    private String name;
    private String participantCount;
    private String thumbnailId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParticipantCount() {
        return participantCount;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }
}
