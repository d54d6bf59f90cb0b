package com.lorritra.global.voip.socket;

/**
 * VoIP 信令通道
 */
public interface VoIPSocket<T> {

    void createSocket();

    void connectSocket();

    void releaseSocket();

    void sendMessage(T message);
}
