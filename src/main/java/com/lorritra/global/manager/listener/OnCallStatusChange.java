package com.lorritra.global.manager.listener;

/**
 * 通话状态变化，页面借此在通话期间暂停自己的声音播放等
 */
public interface OnCallStatusChange {

    void onCallReceived();

    void onSessionConnected();

    void onStreamConnected();

    void onStartVoice();

    void onChangedVoice();

    void onOtherAccept();

    void onStreamDisConnected();

    void disconnectOpentok();
}
