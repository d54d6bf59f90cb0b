package com.lorritra.global.voip.signal;

/**
 * BlackCubeSignalCenter 的观察者
 */
public interface Signal {

    void didReceivedNotification(int signal, Object... args);
}
