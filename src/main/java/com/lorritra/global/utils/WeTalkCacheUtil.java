/*
 * A static facade over two key-value stores: a per-user cache (CacheUserData) and an app-wide
 * cache (CacheAppData). Objects such as the profile, settings, version info, activity URL and
 * upload progress are stored as JSON strings and parsed back on each read. The token, person ID
 * and retention times go through the store's own typed calls. Two fields are shared: secretKeyMap
 * mirrors the app-wide "msg_secret_key" entry and is rewritten whole after every change, and sId
 * caches the person ID. Logout always runs loginOut, then logoutPush, then afterLogoutPush, which
 * tears down managers, clears caches and cookies, and restarts the login screen.
 */
package com.lorritra.global.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.base.callback.CommonCallback1;
import com.lorritra.framework.base.callback.SimpleCallback0;
import com.lorritra.framework.event.EventBusUtil;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.utils.CacheDataBase;
import com.lorritra.framework.utils.CacheUserData;
import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.R;
import com.lorritra.global.manager.CallManager;
import com.lorritra.global.manager.GroupManager;
import com.lorritra.global.manager.LoginManager;
import com.lorritra.global.manager.StompWebSocketManger;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.manager.s3.FileInfo;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.api.setting.SettingApiFactory;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.ActivityBean;
import com.lorritra.global.model.bean.AppVersionBean;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.MUserSetting;
import com.lorritra.global.model.bean.RemindSettingNewDto;
import com.lorritra.global.model.bean.UrlBean;
import com.lorritra.global.model.bean.common.LoginOutReason;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.LoginActivity;
import com.lorritra.global.ui.activity.MainActivity;
import com.lorritra.global.voip.BlackCubeCallKit;
import com.lorritra.global.widget.im.emoji.NzEmojiManager;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WeTalkCacheUtil {
    /**
     * Holds message secret keys by packet ID, in memory, mirroring the app-wide "msg_secret_key"
     * entry. The concurrent map lets reads and writes come from different threads; each setter
     * serializes the full map back to storage.
     */
    private static final Map<String, String> secretKeyMap = new ConcurrentHashMap<>();
    /**
     * Cached person ID. An empty string means "not loaded", so readPersonID falls back to storage.
     */
    private static String sId = "";

    static {
        // The "{}" default makes a first launch parse to an empty map, so putAll has something to
        // copy.
        String str = CacheAppData.getInstance().read("msg_secret_key", "{}");
        Map<String, String> list = (Map<String, String>) JSONUtil.toBean(str, new TypeToken<Map<String, String>>() {
        }.getType());
        secretKeyMap.putAll(list);
    }


    public static void keepUserInfo(MUserInfo userInfo) {
        // Replaces the whole stored profile under "userInfo"; readUserInfo parses the same key
        // back.
        CacheUserData.getInstance().keep("userInfo", JSONUtil.toJson(userInfo));
    }

    public static MUserInfo readUserInfo() {
        String userInfo = CacheUserData.getInstance().read("userInfo");
        // A blank entry means no profile is cached. Callers such as isAutoDownImg treat the
        // resulting null as "do not auto-download".
        if (StringUtils.isBlank(userInfo)) {
            return null;
        }
        return (MUserInfo) JSONUtil.toBean(userInfo, new TypeToken<MUserInfo>() {
        }.getType());
    }

    /**
     * 是否wifi环境自动下载图片
     */
    public static boolean isAutoDownImg() {
        // Setting 0 downloads only when the network type is 1 (wifi, per the inline comment), and
        // 1 always downloads. Any other value, or no cached profile, gives false. Example:
        // autoImageDownload 0 on network type 2 returns false.
        boolean isAutoDown = false;
        MUserInfo userInfo = readUserInfo();
        if (userInfo != null) {
            int autoImageDownload = userInfo.getAutoImageDownload();
            if (autoImageDownload == 0) {
                //1wifi
                isAutoDown = AppUtils.getAPNType(AppUtils.getApplication()) == 1;
            } else if (autoImageDownload == 1) {
                isAutoDown = true;
            }
        }
        return isAutoDown;
    }

    /**
     * 是否wifi环境自动下载视频
     */
    public static boolean isAutoDownVideo() {
        // Same rule as isAutoDownImg, applied to the video setting.
        boolean isAutoDown = false;
        MUserInfo userInfo = readUserInfo();
        if (userInfo != null) {
            int autoVideoDownload = userInfo.getAutoVideoDownload();
            if (autoVideoDownload == 0) {
                //1wifi
                isAutoDown = AppUtils.getAPNType(AppUtils.getApplication()) == 1;
            } else if (autoVideoDownload == 1) {
                isAutoDown = true;
            }
        }
        return isAutoDown;
    }

    /**
     * 是否wifi环境自动下载文件
     */
    public static boolean isAutoDownFile() {
        // Same rule as isAutoDownImg, applied to the file setting.
        boolean isAutoDown = false;
        MUserInfo userInfo = readUserInfo();
        if (userInfo != null) {
            int autoFileDownload = userInfo.getAutoFileDownload();
            if (autoFileDownload == 0) {
                //1wifi
                isAutoDown = AppUtils.getAPNType(AppUtils.getApplication()) == 1;
            } else if (autoFileDownload == 1) {
                isAutoDown = true;
            }
        }
        return isAutoDown;
    }

    /**
     * 此方法中的userId 为myId
     */
    public static void keepUserSetting(MUserSetting userSetting) {
        // Settings are keyed per account as "userSetting:<personId>". With no person ID stored,
        // the call saves nothing.
        String userId = CacheUserData.getInstance().readPersonID();
        if (!TextUtils.isEmpty(userId)) {
            CacheUserData.getInstance().keep("userSetting:" + userId, JSONUtil.toJson(userSetting));
        }
    }

    /**
     * 此方法中的userId 为myId
     */
    public static MUserSetting readUserSetting() {
        // Reads the stored ID directly rather than through readPersonID's cached sId.
        String userId = CacheUserData.getInstance().readPersonID();

        String userSetting = CacheUserData.getInstance().read("userSetting:" + userId);
        // When nothing is stored, a default is returned. It is saved only if a person ID exists,
        // so before login every call builds a fresh default.
        if (StringUtils.isBlank(userSetting)) {
            // 初始化一个默认值 ，有可能没有personId
            MUserSetting defaultSetting = MUserSetting.createDefault();
            if (!TextUtils.isEmpty(userId)) {
                CacheUserData.getInstance().keep("userSetting:" + userId, JSONUtil.toJson(defaultSetting));
            }
            return defaultSetting;
        }
        MUserSetting mUserSetting = (MUserSetting) JSONUtil.toBean(userSetting, new TypeToken<MUserSetting>() {
        }.getType());
        // 兼容逻辑
        if (mUserSetting.getRemindSettingNewDto() == null) {
            mUserSetting.setRemindSettingNewDto(RemindSettingNewDto.createDefault());
        }
        return mUserSetting;
    }

    public static void keepVersionUpdate(AppVersionBean versionBean) {
        CacheUserData.getInstance().keep("version_update", JSONUtil.toJson(versionBean));
    }

    public static AppVersionBean readVersionUpdate() {
        String version = CacheUserData.getInstance().read("version_update");
        if (StringUtils.isBlank(version)) {
            // Null means no update info has been stored yet.
            return null;
        }
        return (AppVersionBean) JSONUtil.toBean(version, new TypeToken<AppVersionBean>() {
        }.getType());
    }

    public static String getToken() {
        return CacheUserData.getInstance().readToken();
    }

    public static void keepToken(String token) {
        CacheUserData.getInstance().keepToken(token);
    }

    /**
     * Updates the cached field and the store together so readPersonID never returns a different ID
     * than the one just saved.
     */
    public static void keepPersonID(String id) {
        sId = id;
        CacheUserData.getInstance().keepPersonID(id);
    }

    public static String readPersonID() {
        // Fast path. While the cached value is blank, every call reads storage again until a
        // non-blank ID appears.
        if (StringUtils.isNotBlank(sId)) {
            return sId;
        }
        sId = CacheUserData.getInstance().readPersonID();
        // Null becomes "" so callers like getShareUrl can concatenate the ID without getting the
        // text "null".
        if (sId == null) {
            sId = "";
        }
        return sId;
    }

    public static void putCacheValid(String magicCode) {
        CacheUserData.getInstance().putCacheValid(magicCode);
    }

    public static String getCacheValid() {
        return CacheUserData.getInstance().getCacheValid();
    }

    /**
     * 检查登陆
     */
    public static boolean isLogin() {
        // Login state is judged only by a non-blank stored token; the server is not asked.
        return StringUtils.isNotBlank(getToken());
    }

    /**
     * 校验是否登陆了，如果没登陆，就跳转到登陆页面
     *
     * @return 是否登陆
     */
    public static boolean VerificationLogin(BaseActivity context) {
        // The state is captured before navigating, so the caller gets false and can stop its own
        // flow while LoginActivity opens with the activity's transition.
        final boolean isLogin = WeTalkCacheUtil.isLogin();
        if (!isLogin) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivityWithAnim(intent);
        }
        return isLogin;
    }

    public static void loginOut(LoginOutReason outReason) {
        // 如果通话中 则挂断
        if (CallManager.getInstance().getSession() != null) {
            CallManager.getInstance().disconnectOpentok(4);
            BlackCubeCallKit.getCallService().terminateCall();
        }
        // Already logged out means nothing more happens, which makes repeated calls harmless past
        // the hang-up.
        if (!isLogin()) {
            return;
        }
        LogUtil.e("退出登录 --> reason:" + outReason);
        // Only CrowdedOffline counts as a kick. The flag triggers a toast here and travels through
        // to the login screen as an extra.
        boolean isKick = outReason == LoginOutReason.CrowdedOffline;
        if (isKick) {
            ToastUtils.show(AppUtils.getApplication().getString(R.string.kick_chat));
        }
        // logoutPush always ends by calling afterLogoutPush, so this line starts the full
        // teardown.
        logoutPush(isKick);
    }

    public static void afterLogoutPush(boolean isKick) {
        // Guarded again because this method is public and can be reached without loginOut.
        if (!isLogin()) {
            return;
        }
        // The logout event is posted first, so subscribers react while the chat, group and socket
        // managers are still alive.
        EventBusUtil.post("user_logout");
        LocalRepository.destroy();

        NzEmojiManager.getInstance().getEmojiPackageList().clear();
        ChatManger.getInstance().onDestroy();
        GroupManager.getInstance().onDestroy();
        PushManager.getInstance().turnOffPush(AppUtils.getApplication());
        CacheDataBase.clear(CacheDataBase.ClearType.ClearTypeUser);
        // Clearing the cached ID makes the next readPersonID go to storage instead of returning
        // the previous account's ID.
        sId = "";
        GlideUtils.clearCacheDiskSelf();
        // WebView cookies are dropped so the next account's web pages don't carry the old session.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieManager.removeExpiredCookie();
        //   清理缓存文件
        FileUtil.deleteFile(FilePathUtil.getTempFolder());
        StompWebSocketManger.getInstance().onDestroy();
        Intent intent = new Intent();
        intent.setClass(AppUtils.getApplication(), LoginManager.getLoginActivityClass());
        // NEW_TASK is required because the start comes from the application context. CLEAR_TASK
        // removes the existing back stack so Back cannot return to logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isKick", isKick);
        AppUtils.getApplication().startActivity(intent);
    }


    //退出的时候需要删除
    private static void logoutPush(boolean isKick) {
        // Server-side unregistration is requested only when push is on and a client ID is
        // available. Otherwise the attempt is just logged.
        if (PushManager.getInstance().isPushTurnedOn(AppUtils.getApplication())) {
            String targetCID = PushManager.getInstance().getClientid(AppUtils.getApplication());
            if (targetCID != null) {
                // The request is fire-and-forget: its result is only logged, and a failure does
                // not stop the logout.
                SettingApiFactory.getInstance().logoutPushy(targetCID).compose(RxSchedulerUtils::toSimpleSingle).subscribe(
                        new ResponseSubscriber<Map<String, Object>>() {
                            @Override
                            protected void onSuccess(Map<String, Object> data) {
                                if (data != null) {
                                    LogUtil.e("退出推送：" + JSONUtil.toJson(data));
                                }
                            }

                            @Override
                            protected void onFail(String message) {
                                LogUtil.e("退出推送：接口调用失败，对方已经重新注册了");
                                super.onFail(message);
                            }
                        });
            } else {
                LogUtil.e("退出推送：没有拿到targetCID");
            }
        } else {
            LogUtil.e("退出推送：推送没有注册成功或者登录方注册成功 这边就关闭了");
        }
        // Runs right away without waiting for the server reply, so local teardown never depends on
        // the network.
        afterLogoutPush(isKick);
    }


    public static void toMainActivity(BaseActivity context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivityWithAnim(intent);
    }

    public static void keep(String key, String value) {
        CacheUserData.getInstance().keep(key, value);
    }

    /**
     * 快速读取缓存
     *
     * @param key 缓存key
     * @return 缓存的值
     */
    public static String read(String key) {
        // Unlike read(key, defValue), a missing key here gives null.
        return CacheUserData.getInstance().read(key, null);
    }

    public static String read(Context context, String key) {
        // Uses the store instance obtained for the given context instead of the default instance.
        return CacheUserData.getInstance(context).read(key, null);
    }

    /**
     * 快速读取缓存
     *
     * @param key      缓存key
     * @param defValue 默认值
     * @return 缓存的值
     */
    public static String read(String key, String defValue) {
        return CacheUserData.getInstance().read(key, defValue);
    }

    /**
     * 快速储存整型变量，key：val
     */
    public static void keepInt(String key, int value) {
        CacheUserData.getInstance().keepInt(key, value);
    }

    /**
     * 快速读取整型变量缓存
     *
     * @param key      缓存key
     * @param defValue 默认值
     * @return 缓存的值
     */
    public static int readInt(String key, int defValue) {
        return CacheUserData.getInstance().readInt(key, defValue);
    }

    /**
     * 快速储存长整型变量，key：val
     */
    public static void keepLong(String key, long value) {
        CacheUserData.getInstance().keepLong(key, value);
    }

    /**
     * 快速读取长整型变量缓存
     *
     * @param key      缓存key
     * @param defValue 默认值
     * @return 缓存的值
     */
    public static long readLong(String key, long defValue) {
        return CacheUserData.getInstance().readLong(key, defValue);
    }

    /**
     * 快速储存布尔变量，key：val
     */
    public static void keepBoolean(String key, boolean value) {
        CacheUserData.getInstance().keepBoolean(key, value);
    }

    /**
     * 快速读取布尔变量缓存
     *
     * @param key      缓存key
     * @param defValue 默认值
     * @return 缓存的值
     */
    public static boolean readBoolean(String key, boolean defValue) {
        return CacheUserData.getInstance().readBoolean(key, defValue);
    }

    /**
     * 快速删除缓存
     *
     * @return 如果该文件不存在或者删除失败, 返回false
     */
    public static boolean remove(String key) {
        // Deletes a single key from the per-user store only.
        return CacheUserData.getInstance().remove(key);
    }

    public static void resetCache() {
        // Clears only the user scope. It does not reset sId or the in-memory secretKeyMap.
        CacheDataBase.clear(CacheDataBase.ClearType.ClearTypeUser);
    }


    public static void keepShareUrl(String shareUrl) {
        CacheUserData.getInstance().keep("LorritraShareUrl", shareUrl);
    }

    public static String readShareUrl() {
        String shareUrl = CacheUserData.getInstance().read("LorritraShareUrl");
        return shareUrl;
    }

    public static void getShareUrl(SimpleCallback0 callback) {
        // Builds a download link carrying the current person ID, then asks the server for a
        // shortened form of it.
        String url = "https://www.chatapp.example/download.html?id=" + WeTalkCacheUtil.readPersonID() + "&v=2";
        GroupApiFactory.getInstance().getShortUrl(url).compose(RxSchedulerUtils::toSimpleSingle).subscribe(new ResponseSubscriber<UrlBean>() {
            @Override
            protected void onSuccess(UrlBean urlBean) {
                // Success requires a non-blank short URL. It is cached before the callback, so
                // onSuccess can read it back with readShareUrl; a blank or missing result is
                // reported as onError(0, "").
                if (urlBean != null && StringUtils.isNotBlank(urlBean.getSurl())) {
                    WeTalkCacheUtil.keepShareUrl(urlBean.getSurl());
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onError(0, "");
                    }
                }
            }

            @Override
            protected void onFail(String message) {
                if (callback != null) {
                    callback.onError(0, message);
                }
            }
        });
    }

    /**
     * Works like the other overload, but the result also overwrites the same "LorritraShareUrl"
     * entry and the short URL is passed to the callback.
     */
    public static void getShareUrl(String url, CommonCallback1<String> callback) {
        GroupApiFactory.getInstance().getShortUrl(url).compose(RxSchedulerUtils::toSimpleSingle).subscribe(new ResponseSubscriber<UrlBean>() {
            @Override
            protected void onSuccess(UrlBean data) {
                if (data != null && StringUtils.isNotBlank(data.getSurl())) {
                    WeTalkCacheUtil.keepShareUrl(data.getSurl());
                    if (callback != null) {
                        callback.onSuccess(data.getSurl());
                    }
                } else {
                    if (callback != null) {
                        callback.onError(0, "");
                    }
                }
            }

            @Override
            protected void onFail(String message) {
                if (callback != null) {
                    callback.onError(0, message);
                }
            }
        });
    }

    public static void keepActivityUrl(ActivityBean activityBean) {
        CacheUserData.getInstance().keep("ActivityUrl", JSONUtil.toJson(activityBean));
    }

    public static ActivityBean readActivityUrl() {
        String shareUrl = CacheUserData.getInstance().read("ActivityUrl");
        // Parses whatever is stored under "ActivityUrl"; getActivityUrl treats a non-null result
        // as a cache hit.
        return JSONUtil.toBean(shareUrl, ActivityBean.class);
    }

    public static void getActivityUrl(SimpleCallback0 callback) {
        // On a cache hit the callback fires at once and no request is made.
        if (WeTalkCacheUtil.readActivityUrl() != null) {
            callback.onSuccess();
        } else {
            // 复取
            UserApiFactory.getInstance().getActivityUrl().compose(RxSchedulerUtils::toSimpleSingle).subscribe(
                    new ResponseSubscriber<ActivityBean>() {
                        @Override
                        protected void onSuccess(ActivityBean data) {
                            if (data != null) {
                                // The fetched bean is cached before notifying, so later calls take
                                // the cache-hit path.
                                WeTalkCacheUtil.keepActivityUrl(data);
                                callback.onSuccess();
                            }
                        }

                        @Override
                        protected void onFail(String message) {
                            super.onFail(message);
                        }
                    });
        }
    }

    /**
     * 设置文件上传进度
     *
     * @param fileInfo 文件
     */
    public static void setFileInfo(FileInfo fileInfo) {
        // Read-modify-write of the whole progress map under "message_progress" in the app-wide
        // store, keyed by fileInfo.key.
        Map<String, FileInfo> fileInfoMap = getFileInfoMap();
        fileInfoMap.put(fileInfo.key, fileInfo);
        CacheAppData.getInstance().keep("message_progress", JSONUtil.toJson(fileInfoMap));
    }

    public static FileInfo getFileInfo(String url) {
        // The JSON is parsed again on each call, and the lookup works only when url equals the key
        // the entry was saved under.
        Map<String, FileInfo> fileInfoMap = getFileInfoMap();
        return fileInfoMap.get(url);
    }

    public static void removeFileInfo(String url) {
        Map<String, FileInfo> fileInfoMap = getFileInfoMap();
        // Removing a key that isn't present still rewrites the map unchanged.
        fileInfoMap.remove(url);
        CacheAppData.getInstance().keep("message_progress", JSONUtil.toJson(fileInfoMap));
    }

    private static Map<String, FileInfo> getFileInfoMap() {
        // The "{}" default makes an empty store parse to an empty map for the callers to modify.
        String str = CacheAppData.getInstance().read("message_progress", "{}");
        Map<String, FileInfo> list = (Map<String, FileInfo>) JSONUtil.toBean(str, new TypeToken<Map<String, FileInfo>>() {
        }.getType());
        return list;
    }

    public static String getMsgSecretKey(String pktID) {
        // Served from memory only; an unknown packet ID returns null.
        return secretKeyMap.get(pktID);
    }

    public static void setMsgSecretKey(Map<String, String> msgSecretKeyList) {
        // Merges the given entries, so an existing packet ID is overwritten, then persists the
        // full map.
        secretKeyMap.putAll(msgSecretKeyList);
        CacheAppData.getInstance().keep("msg_secret_key", JSONUtil.toJson(secretKeyMap));
    }

    public static void setMsgSecretKey(String pktID, String secretKey) {
        // Single-entry variant; it also rewrites the full serialized map on each call.
        secretKeyMap.put(pktID, secretKey);
        CacheAppData.getInstance().keep("msg_secret_key", JSONUtil.toJson(secretKeyMap));
    }

    /**
     * 设置消息留存时间
     *
     * @param time 时间
     */
    public static void setTextRetentionTime(long time) {
        CacheUserData.getInstance().keepLong("text_retention_time", time);
    }

    /**
     * 获取消息留存时间
     */
    public static long getTextRetentionTime() {
        // Returns 0 when no text retention time has been stored.
        return CacheUserData.getInstance().readLong("text_retention_time", 0);
    }

    /**
     * 设置文件留存时间
     *
     * @param time 时间
     */
    public static void setFileRetentionTime(long time) {
        CacheUserData.getInstance().keepLong("file_retention_time", time);
    }

    /**
     * 获取文件留存时间
     */
    public static long getFileRetentionTime() {
        // Returns 0 when no file retention time has been stored.
        return CacheUserData.getInstance().readLong("file_retention_time", 0);
    }
}
