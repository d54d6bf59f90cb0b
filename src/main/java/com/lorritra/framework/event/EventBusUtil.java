package com.lorritra.framework.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(String eventName) {
        post(eventName, null);
    }

    public static <T> void post(String eventName, T data) {
        EventBus.getDefault().post(new Event<>(eventName, data));
    }
}
