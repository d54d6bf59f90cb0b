package com.lorritra.framework.utils;

import android.content.Context;

import com.lorritra.framework.manager.NetWorkMonitorManager;
import com.lorritra.framework.manager.NetWorkState;

public class NetworkUtil {

    public static boolean isNetAvailable(Context context) {
        return NetWorkMonitorManager.getNetWorkState(context) != NetWorkState.NONE;
    }
}
