package com.lorritra.framework.utils;

import android.content.Context;

/**
 * 当前登录用户的缓存，退出登录时整体清除
 */
public class CacheUserData extends CacheDataBase {

    private static final String TOKEN = "token";
    private static final String PERSON_ID = "person_id";
    private static final String CACHE_VALID = "cache_valid";

    private static CacheUserData cache = null;

    private CacheUserData() {
    }

    private CacheUserData(Context context) {
        super(context);
    }

    @Override
    public String getSpName() {
        return "user_";
    }

    public static CacheUserData getInstance() {
        if (cache == null) {
            synchronized (CacheUserData.class) {
                if (cache == null) {
                    cache = new CacheUserData();
                }
            }
        }
        return cache;
    }

    public static CacheUserData getInstance(Context context) {
        if (cache == null) {
            synchronized (CacheUserData.class) {
                if (cache == null) {
                    cache = new CacheUserData(context);
                }
            }
        }
        return cache;
    }

    public void keepToken(String token) {
        keep(TOKEN, token);
    }

    public String readToken() {
        return read(TOKEN);
    }

    public void keepPersonID(String personId) {
        keep(PERSON_ID, personId);
    }

    public String readPersonID() {
        return read(PERSON_ID, "");
    }

    public void putCacheValid(String magicCode) {
        keep(CACHE_VALID, magicCode);
    }

    public String getCacheValid() {
        return read(CACHE_VALID);
    }
}
