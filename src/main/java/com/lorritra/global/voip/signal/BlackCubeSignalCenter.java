package com.lorritra.global.voip.signal;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * VoIP 内部的信号总线。信号一律在主线程上按发出的顺序分发：
 * 主线程发出的信号同步分发，其他线程发出的信号排进主线程队列。
 */
public final class BlackCubeSignalCenter {

    //SDK 配置（token、用户）更新，参数 BlackCubeConfigure
    public static final int SIGNAL_UPDATE_SDK_CONFIGURE = 1;
    //当前通话更新，参数 CallSession
    public static final int SIGNAL_UPDATE_SESSION = 2;
    public static final int SIGNAL_SESSION_UPDATE_HANGUP_ACTION = 3;
    public static final int SIGNAL_THROW_EXCEPTION = 4;

    //socket
    public static final int SIGNAL_SOCKET_CREATED = 10;
    public static final int SIGNAL_SOCKET_RECREATED = 11;
    public static final int SIGNAL_SOCKET_CONNECTED = 12;
    public static final int SIGNAL_SOCKET_HANDLE_MESSAGE = 13;
    public static final int SIGNAL_REGISTER_FILTER = 14;

    //发送信令
    public static final int SIGNAL_ENGINE_SEND_INVITE = 20;
    public static final int SIGNAL_ENGINE_SEND_ANSWER = 21;
    public static final int SIGNAL_ENGINE_SEND_CANCEL = 22;
    public static final int SIGNAL_ENGINE_SEND_BYE = 23;
    public static final int SIGNAL_ENGINE_SEND_CONNECTED = 24;
    public static final int SIGNAL_ENGINE_SEND_REINVITE = 25;
    public static final int SIGNAL_ENGINE_SEND_HEARTBEAT = 26;
    public static final int SIGNAL_ENGINE_CHANGE_MEDIA = 27;

    //媒体引擎
    public static final int SIGNAL_ENGINE_CONNECTING = 30;
    public static final int SIGNAL_ENGINE_CONNECTED = 31;
    public static final int SIGNAL_ENGINE_DISCONNECTED = 32;
    public static final int SIGNAL_ENGINE_JOINED = 33;
    public static final int SIGNAL_ENGINE_FIRST_PACKET_RECEIVED = 34;
    public static final int SIGNAL_ENGINE_QUALITY_STATES = 35;
    public static final int SIGNAL_LOCAL_PREVIEW = 36;

    //通话状态
    public static final int SIGNAL_CALL_CALLING = 40;
    public static final int SIGNAL_CALL_INVITED = 41;
    public static final int SIGNAL_CALL_CONNECTING = 42;
    public static final int SIGNAL_CALL_CONNECTED = 43;
    public static final int SIGNAL_CALL_INCALL = 44;
    public static final int SIGNAL_CALL_HANGUP = 45;
    public static final int SIGNAL_CALL_CHANGE_MEDIA = 46;

    private static final Map<Integer, List<Signal>> OBSERVERS = new HashMap<>();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BlackCubeSignalCenter() {
    }

    public static void addObserver(Signal observer, int signal) {
        synchronized (OBSERVERS) {
            List<Signal> list = OBSERVERS.get(signal);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                OBSERVERS.put(signal, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    public static void postSignal(final int signal, final Object... args) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(signal, args);
        } else {
            MAIN.post(() -> dispatch(signal, args));
        }
    }

    private static void dispatch(int signal, Object... args) {
        List<Signal> list;
        synchronized (OBSERVERS) {
            list = OBSERVERS.get(signal);
        }
        if (list == null) {
            return;
        }
        for (Signal observer : list) {
            observer.didReceivedNotification(signal, args);
        }
    }
}
