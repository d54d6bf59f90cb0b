package com.lorritra.global.utils;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件上报（Firebase/Facebook 统计服务未接入，事件只记日志）
 */
public class AnalysisEvent {

    private static final String TAG = "AnalysisEvent";

    private static final Map<String, Long> sAnchors = new HashMap<>();

    public static void post(String event) {
        Log.d(TAG, "event: " + event);
    }

    public static void post(Context context, String event) {
        post(event);
    }

    public static void postFacebookEvent(String event) {
        Log.d(TAG, "facebook event: " + event);
    }

    /**
     * 记下事件开始时间
     */
    public static synchronized void registerTimeAnchor(String event) {
        sAnchors.put(event, System.currentTimeMillis());
    }

    /**
     * 事件结束，记录停留时长(秒)
     */
    public static synchronized void unregisterTimeAnchor(String event) {
        Long start = sAnchors.remove(event);
        if (start != null) {
            Log.d(TAG, "event: " + event + " time: " + (System.currentTimeMillis() - start) / 1000 + "s");
        }
    }
}
