package com.lorritra.global.voip.utils;

import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.voip.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 通话各阶段的耗时统计（如 Session_connect、RTCEngine_peer_connect）
 */
public final class Timer {

    private static final Map<String, Long> BEGINS = new HashMap<>();

    private Timer() {
    }

    public static synchronized void begin(String tag) {
        BEGINS.put(tag, System.currentTimeMillis());
    }

    public static synchronized void end(String tag) {
        Long begin = BEGINS.remove(tag);
        if (begin != null && Constant.LOG_ENABLE) {
            LogUtil.d(Constant.TAG, tag + " cost " + (System.currentTimeMillis() - begin) + "ms");
        }
    }
}
