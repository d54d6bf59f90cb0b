package com.lorritra.framework.event;

/**
 * EventBus 上传递的事件：事件名 + 数据
 */
public class Event<T> {

    public final String eventName;
    public final T data;

    public Event(String eventName, T data) {
        this.eventName = eventName;
        this.data = data;
    }
}
