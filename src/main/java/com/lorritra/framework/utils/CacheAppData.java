/*
 * Keeps app-wide settings in one lazily created singleton built on CacheDataBase, and exposes them
 * through static helpers. The generic helpers pass a key straight to the instance's keep and read
 * methods. The named helpers pair a fixed key with a value: country code, privacy policy, push
 * flag, transfer ids, device id and server setting, with the policy and transfer ids stored as
 * JSON. The stored country code drives isChina and the API proxy lookup in ProxyManager. Most
 * helpers go through the no-argument getInstance, so whichever getInstance runs first creates the
 * instance that every later call shares.
 */
package com.lorritra.framework.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorritra.framework.manager.ProxyManager;
import com.lorritra.framework.model.Country;
import com.lorritra.framework.model.PrivacyPolicyModel;
import com.lorritra.framework.model.ProxyServerInfo;
import com.lorritra.framework.model.UseType;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class CacheAppData extends CacheDataBase {

    /**
     * Shared instance, set once by whichever getInstance runs first and never replaced afterwards.
     */
    private static CacheAppData cache = null;

    private CacheAppData() {

    }

    private CacheAppData(Context context) {
        super(context);
    }

    /**
     * Name this store hands to its base class.
     */
    @Override
    public String getSpName() {
        return "app_";
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test under the lock stops two threads from each building one.
     */
    public static CacheAppData getInstance() {
        if (cache == null) {
            synchronized (CacheUserData.class) {
                if (cache == null) {
                    cache = new CacheAppData();
                }
            }
        }
        return cache;
    }

    /**
     * Uses the context only when it creates the instance; if an instance already exists, that one
     * is returned and the context is not used.
     */
    public static CacheAppData getInstance(Context context) {
        if (cache == null) {
            synchronized (CacheUserData.class) {
                if (cache == null) {
                    cache = new CacheAppData(context);
                    return cache;
                }
            }
        }
        return cache;
    }

    /**
     * The context argument is not passed on; each of these helpers works on the shared instance
     * whatever context is given.
     */
    public static boolean contains(Context context, String key) {
        return getInstance().contains(key);
    }

    public static void keep(Context context, String key, String value) {
        getInstance().keep(key, value);
    }

    public static String read(Context context, String key) {
        return getInstance().read(key, null);
    }

    public static String read(Context context, String key, String defValue) {
        return getInstance().read(key, defValue);
    }

    public static void keepInt(Context context, String key, int value) {
        getInstance().keepInt(key, value);
    }

    public static int readInt(Context context, String key, int defValue) {
        return getInstance().readInt(key, defValue);
    }

    public static void keepLong(Context context, String key, long value) {
        getInstance().keepLong(key, value);
    }

    public static long readLong(Context context, String key, long defValue) {
        return getInstance().readLong(key, defValue);
    }

    public static void keepBoolean(Context context, String key, boolean value) {
        getInstance().keepBoolean(key, value);
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return getInstance().readBoolean(key, defValue);
    }

    public static boolean remove(Context context, String key) {
        return getInstance().remove(key);
    }

    public static final String CURRENT_COUNTRY_CODE = "CurrentCountryCode";
    public static void keepCurrentCountryCode(String countryCode) {
        getInstance().keep(CURRENT_COUNTRY_CODE, countryCode);
    }

    /**
     * Returns an empty string, not null, when no code has been stored, so callers can compare it
     * without a null check.
     */
    public static String getCountryCode() {
        return getInstance().read(CURRENT_COUNTRY_CODE, "");
    }

    /**
     * False while no country code is stored, because the empty default never equals China's code.
     */
    public static boolean isChina() {
        return TextUtils.equals(getCountryCode(), Country.China.countryCode);
    }

    /**
     * Returns null when no country code is stored; otherwise asks ProxyManager for the API proxy
     * of the parsed country.
     */
    public static ProxyServerInfo readProxyInfo() {
        String countryCode = getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            ProxyServerInfo proxyInfo = ProxyManager.getProxyInfo(
                    UseType.Api, Country.parse(countryCode)
            );
            return proxyInfo;
        }
        return null;
    }

    public static final String PRIVACY_POLICY_VERSION = "privacy_policy_version";

    public static void setPrivacyPolicy(PrivacyPolicyModel o) {
        getInstance().keep(PRIVACY_POLICY_VERSION, JSONUtil.toJson(o));
    }

    /**
     * An unset entry reads as "{}", so the JSON parser is handed an empty object rather than null.
     */
    public static PrivacyPolicyModel getPrivacyPolicy() {
        String policy = getInstance().read(PRIVACY_POLICY_VERSION, "{}");
        return JSONUtil.toBean(policy, PrivacyPolicyModel.class);
    }

    public static final String PUSH_ENABLED = "push_enabled";

    public static void setPushEnabled(boolean value){
        getInstance().keepBoolean(PUSH_ENABLED, value);
    }

    /**
     * Push stays off until true has been stored through setPushEnabled.
     */
    public static boolean isPushEnabled(){
       return getInstance().readBoolean(PUSH_ENABLED, false);
    }


    public static final String TRANSFER_FILE = "transfer_file";

    /**
     * Rewrites the whole map on each change: with {"a1":3} stored, setTransferId("b2", 7) reads
     * the map, adds the entry and writes back {"a1":3,"b2":7}; an md5 already present has its task
     * id replaced.
     */
    public static void setTransferId(String md5, int taskId) {
        Map<String, Integer> map = getTransferMap();
        map.put(md5, taskId);
        getInstance().keep(TRANSFER_FILE, JSONUtil.toJson(map));
    }

    /**
     * Null when the md5 has no recorded task.
     */
    public static Integer getTransferId(String md5) {
        return getTransferMap().get(md5);
    }

    public static void removeTransferId(String md5) {
        Map<String, Integer> map = getTransferMap();
        map.remove(md5);
        getInstance().keep(TRANSFER_FILE, JSONUtil.toJson(map));
    }

    /**
     * Rebuilds the md5-to-task-id map from the stored JSON, starting from "{}" when nothing has
     * been saved; the TypeToken carries the generic Map<String, Integer> type to the parser.
     */
    private static Map<String, Integer> getTransferMap() {
        String cache = getInstance().read(TRANSFER_FILE, "{}");
        return JSONUtil.toBean(cache, new TypeToken<Map<String, Integer>>() {}.getType());
    }

    public static final String DEVICE_ID = "device_id";
    public static void setDeviceId(String deviceId){
        getInstance().keep(DEVICE_ID, deviceId);
    }

    public static String getDeviceId() {
        return getInstance().read(DEVICE_ID);
    }

    public static final String SERVER_ENV = "server_env";
    public static void setServerEnum(String env){
        getInstance().keep(SERVER_ENV, env);
    }

    public static String getServerEnum() {
        return getInstance().read(SERVER_ENV);
    }
}
