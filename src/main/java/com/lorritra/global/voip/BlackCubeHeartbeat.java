package com.lorritra.global.voip;

import android.os.Handler;
import android.os.Looper;

import com.lorritra.global.voip.signal.BlackCubeSignalCenter;
import com.lorritra.global.voip.signal.Signal;

/**
 * 通话接通后定时发送心跳，挂断时停止
 */
final class BlackCubeHeartbeat implements Signal {

    private static final long HEARTBEAT_INTERVAL = 5000L;

    private static volatile BlackCubeHeartbeat mInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mBeat = new Runnable() {
        @Override
        public void run() {
            BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_HEARTBEAT);
            mHandler.postDelayed(this, HEARTBEAT_INTERVAL);
        }
    };

    private BlackCubeHeartbeat() {
    }

    static void init() {
        if (mInstance == null) {
            synchronized (BlackCubeHeartbeat.class) {
                if (mInstance == null) {
                    mInstance = new BlackCubeHeartbeat();
                    BlackCubeSignalCenter.addObserver(mInstance, BlackCubeSignalCenter.SIGNAL_CALL_HANGUP);
                }
            }
        }
    }

    static void subscribe() {
        if (BlackCubeCore.getInstance().getSession() == null) {
            return;
        }
        mInstance.mHandler.removeCallbacks(mInstance.mBeat);
        mInstance.mHandler.post(mInstance.mBeat);
    }

    @Override
    public void didReceivedNotification(int signal, Object... args) {
        mHandler.removeCallbacks(mBeat);
    }
}
