package com.lorritra.global.ui.activity.storagespace;

/**
 * 可清理的缓存类型
 */
public enum CacheType {
    Picture, Video, File, Other;

    public static CacheType parse(String name) {
        for (CacheType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return Other;
    }
}
