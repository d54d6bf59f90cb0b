package com.lorritra.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 缓存的基类，子类用 getSpName() 区分文件
 */
public abstract class CacheDataBase {

    public enum ClearType {
        ClearTypeUser
    }

    private final SharedPreferences sp;

    protected CacheDataBase() {
        this(AppUtils.getApplication());
    }

    protected CacheDataBase(Context context) {
        sp = context.getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
    }

    public abstract String getSpName();

    public static void clear(ClearType type) {
        if (type == ClearType.ClearTypeUser) {
            ((CacheDataBase) CacheUserData.getInstance()).sp.edit().clear().apply();
        }
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void keep(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String read(String key) {
        return read(key, null);
    }

    public String read(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void keepInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int readInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void keepLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public long readLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void keepBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean readBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public boolean remove(String key) {
        if (!sp.contains(key)) {
            return false;
        }
        sp.edit().remove(key).apply();
        return true;
    }
}
