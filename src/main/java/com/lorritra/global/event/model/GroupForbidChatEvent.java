package com.lorritra.global.event.model;

/**
 * 群禁言状态变化；userId 为空表示全员禁言变化
 */
public class GroupForbidChatEvent {
    public String channelId;
    public String userId;

    public GroupForbidChatEvent(String channelId, String userId) {
        this.channelId = channelId;
        this.userId = userId;
    }
}
