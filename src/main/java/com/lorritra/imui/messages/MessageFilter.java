package com.lorritra.imui.messages;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 记下最近消息的送达/已读回执。回执可能先于消息入库到达，入库时再用它补上状态。
 */
public class MessageFilter {

    private static final int MAX_SIZE = 500;
    private static final int SENT = 1;
    private static final int RECEIVED = 2;
    private static final int READ = 3;

    private static final Map<String, Integer> STATES = new LinkedHashMap<String, Integer>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Integer> eldest) {
            return size() > MAX_SIZE;
        }
    };

    public static void sent(String chatId) {
        mark(chatId, SENT);
    }

    public static void received(String chatId) {
        mark(chatId, RECEIVED);
    }

    public static void read(String chatId) {
        mark(chatId, READ);
    }

    /**
     * 已收到送达回执(已读也算送达)
     */
    public static synchronized boolean isFilterReceived(String chatId) {
        Integer state = STATES.get(chatId);
        return state != null && state >= RECEIVED;
    }

    public static synchronized boolean isFilterRead(String chatId) {
        Integer state = STATES.get(chatId);
        return state != null && state == READ;
    }

    private static synchronized void mark(String chatId, int state) {
        if (chatId == null) {
            return;
        }
        Integer old = STATES.get(chatId);
        if (old == null || old < state) {
            STATES.put(chatId, state);
        }
    }
}
