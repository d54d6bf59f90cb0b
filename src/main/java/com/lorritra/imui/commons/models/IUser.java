package com.lorritra.imui.commons.models;

/**
 * 消息列表里显示的用户
 */
public interface IUser {

    String getId();

    /**
     * 在该会话里显示的名字(备注名、群昵称或昵称)
     */
    String getDisplayName(String channelId);

    String getAvatarFilePath();

    String getLocalNickName(String channelId);

    String getBCid();
}
