package com.lorritra.global.manager.listener;

/**
 * 聊天长连接状态变化，页面借此显示"连接中/未连接/无网络"
 */
public interface OnSocketStatusChange {

    void onConnected();

    void onConnecting();

    void onDisConnected();

    void noNetWork();
}
