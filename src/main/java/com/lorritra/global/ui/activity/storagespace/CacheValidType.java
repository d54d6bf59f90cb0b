package com.lorritra.global.ui.activity.storagespace;

/**
 * 缓存保留时长
 */
public enum CacheValidType {
    ThreeDay(3), SevenDay(7), OneMonth(30), Forever(0);

    public final int days;

    CacheValidType(int days) {
        this.days = days;
    }

    public static CacheValidType parse(String name) {
        for (CacheValidType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return Forever;
    }
}
