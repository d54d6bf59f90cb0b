package com.lorritra.framework.utils;

/**
 * 当前时间：与消息的 createdAt、服务器时间同一个钟（墙上时间）。自己消息的 tempKey 由它而来，
 * 排序和显示的时间与收到的消息可比
 */
public class NetTimeUtil {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
