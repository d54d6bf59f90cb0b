package com.lorritra.global.model.bean;

/**
 * 会话设置: 免打扰与置顶
 */
public class ChatSettingDto {
    public boolean muteNotifications;
    public boolean stickyOnTop;
}
