package com.lorritra.framework.utils.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.manager.NetWorkMonitorManager;
import com.lorritra.framework.manager.NetWorkState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络变化广播：通知监听者，并在 RxBus 上发布新的 NetWorkState
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private static final NetworkStateReceiver instance = new NetworkStateReceiver();

    private final List<NetworkStateChangedListener> listeners = new CopyOnWriteArrayList<>();

    public static NetworkStateReceiver getInstance() {
        return instance;
    }

    public void addNetworkStateChangedListener(NetworkStateChangedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetWorkState state = NetWorkMonitorManager.getNetWorkState(context);
        RxBus.getInstance().post(state);
        for (NetworkStateChangedListener listener : listeners) {
            listener.onNetworkStateChanged(state != NetWorkState.NONE);
        }
    }

    public interface NetworkStateChangedListener {
        void onNetworkStateChanged(boolean isConnected);
    }
}
