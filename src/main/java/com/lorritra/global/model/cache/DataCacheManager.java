package com.lorritra.global.model.cache;

import com.lorritra.global.utils.WeTalkCacheUtil;

/**
 * 数据缓存管理：登录后从数据库构建内存缓存，退出登录时清空
 */
public class DataCacheManager {

    public static void buildDataCache() {
        if (!WeTalkCacheUtil.isLogin()) {
            return;
        }
        CacheFactory.getUserCache().buildCache();
        CacheFactory.getContactCache().buildCache();
        CacheFactory.getGroupCache().buildCache();
        CacheFactory.getGroupMemberCache().buildCache();
        CacheFactory.getSessionCache().buildCache();
    }

    public static void clearDataCache() {
        CacheFactory.getUserCache().clear();
        CacheFactory.getContactCache().clear();
        CacheFactory.getGroupCache().clear();
        CacheFactory.getGroupMemberCache().clear();
        CacheFactory.getSessionCache().clear();
    }
}
