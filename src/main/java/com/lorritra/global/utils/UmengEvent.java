/*
 * Reports analytics events to Umeng's MobclickAgent on a single background HandlerThread, which
 * checkUmengEventWorkState starts lazily on the first post or unregisterTimeAnchor call. post
 * resolves a null context to the application context and sends the event either alone or with an
 * argument map. registerTimeAnchor stores a start time per event name in the shared mAnchors map.
 * unregisterTimeAnchor removes that entry on the worker thread and posts the elapsed time as a
 * time argument. Profile sign-in and sign-off go straight to MobclickAgent on the caller's thread.
 */
package com.lorritra.global.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.lorritra.global.base.GlobalApplication;
import com.umeng.analytics.MobclickAgent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计事件上报
 */
public class UmengEvent {



    /**
     * Source-only marker for event-name parameters; nothing checks it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface Event {
    }

    /**
     * Holds the start and end wall-clock times, in milliseconds, for one timed event.
     */
    private static class TimeAnchor {
        public String event;

        public long start;

        public long end;

        public static TimeAnchor createAnchor(String event) {
            TimeAnchor anchor = new TimeAnchor();
            anchor.event = event;
            return anchor;
        }

        @Override
        public String toString() {
            return "TimeAnchor{" +
                    "event='" + event + '\'' +
                    ", start=" + start +
                    ", end=" + end +
                    '}';
        }
    }

    private static final String TAG = "UmengEvent";

    private static HandlerThread mHandlerThread = new HandlerThread("UmentEventPostWork");

    private static Handler mHandler;

    /**
     * Keyed by event name, so there is at most one pending anchor per event.
     */
    private static Map<String, TimeAnchor> mAnchors = new HashMap<>();

    /*登录页面事件*************************************************************************************************/
    public static final String LOGIN_LOGIN_PAGE = "login_login_page";

    public static final String LOGIN_LOGIN_PAGE_TIME="login_login_page_time";

    public static final String LOGIN_EMAIL_WAY_BTN = "login_email_way_btn";

    public static final String LOGIN_PHONE_NEXT_BTN = "login_phone_next_btn";

    public static final String LOGIN_EMIAL_NEXT_BTN = "login_emial_next_btn";

    public static final String LOGIN_PHONE_CODE_PAGE = "login_phone_code_page";



    /*注册页面事件*************************************************************************************************/

    public static final String REGISTER_USER_INFO = "register_user_info";


    public static final String REGISTER_ADD_AVATOR_BTN = "register_add_avator_btn";


    public static final String REGISTER_CHAT_BTN = "register_chat_btn";



    /**********************************************************************************************************/






    public static final String NEAR_TARICON_BTN = "near_taricon_btn";


    public static final String NEW_REGISTER_ACCOUNT = "new_register_account";

    /**
     * 注册事件的开始事件
     */
    public static void registerTimeAnchor(@Event String event) {
        if (TextUtils.isEmpty(event)) return;
        // Registering an event again replaces its anchor and restarts the timing.
        if (mAnchors.containsKey(event)) {
            mAnchors.remove(event);
        }

        TimeAnchor timeAnchor = TimeAnchor.createAnchor(event);
        timeAnchor.start = System.currentTimeMillis();
        mAnchors.put(event, timeAnchor);
    }

    /**
     * 注册事件的结束事件，上报停留时长
     */
    public static void unregisterTimeAnchor(@Event String event) {
        if (TextUtils.isEmpty(event)) return;
        checkUmengEventWorkState();
        // Removal and reporting run on the worker thread; an event with no anchor is only logged,
        // not reported.
        mHandler.post(() -> {
            TimeAnchor anchor = mAnchors.remove(event);
            if (anchor == null) {
                Log.d(TAG, "unregister the event:" + event);
                return;
            }
            anchor.end = System.currentTimeMillis();
            // Whole seconds, truncated by integer division.
            long time = (anchor.end - anchor.start) / 1000;

            // Under a minute the label is in seconds, otherwise in whole minutes: 45000 ms gives
            // 45s, and 150000 ms gives 150 seconds and the label 2m.
            String label = time < 60 ? time + "s" : time / 60 + "m";
            Map<String, String> args = new HashMap<>();
            args.put("time", label);
            post(GlobalApplication.getContext(), anchor.event, args);
        });
    }


    /**
     * 统计事件
     */
    public static void post(@Event String event) {
        post(null, event, null);
    }


    /**
     * 统计事件
     */
    public static void post(Context context, @Event String event) {
        post(context, event, null);
    }


    /**
     * 账户登录统计
     */
    public static void onProfileSignIn(String id) {
        MobclickAgent.onProfileSignIn(id);
    }

    /**
     * 注销账户
     */
    public static void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }


    public static void post(Context context, @Event String event, Map<String, String> args) {
        // The worker is started before the empty-event check, so it starts even for an event that
        // is then dropped.
        checkUmengEventWorkState();
        if (TextUtils.isEmpty(event)) return;
        // Calls already on the worker thread, such as the one from unregisterTimeAnchor, report
        // directly instead of queuing again.
        if (Thread.currentThread().equals(mHandlerThread)) {
            realPostEvent(context, event, args);
        } else {
            mHandler.post(() -> realPostEvent(context, event, args));
        }
    }

    private static void realPostEvent(Context context, @Event String event,
                                      Map<String, String> args) {
        if (args == null) {
            // With no argument map the event name is also sent as its label.
            MobclickAgent.onEvent(context == null? GlobalApplication.getContext() : context, event, event);
        } else {
            MobclickAgent.onEvent(context == null ? GlobalApplication.getContext() : context,
                    event, args);
        }
    }


    /**
     * Synchronized so that concurrent first calls start the thread only once. getLooper() returns
     * null until the thread is started, and after start it waits for the looper, so mHandler is
     * ready when this returns.
     */
    private static synchronized void checkUmengEventWorkState() {
        if (mHandlerThread.getLooper() == null) {
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
        }
    }
}
