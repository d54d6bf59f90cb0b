package com.lorritra.framework.utils;

import android.os.Build;
import android.os.SystemClock;

import java.time.DateTimeException;

/**
 * 当前时间：Android 13 起优先用系统同步到的网络时间，取不到时用本机时间
 */
public class NetTimeUtil {

    public static long currentTimeMillis() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                return SystemClock.currentNetworkTimeClock().millis();
            } catch (DateTimeException ignored) {
            }
        }
        return System.currentTimeMillis();
    }
}
