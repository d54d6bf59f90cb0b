/*
 * Sets up the app process: SDKs, caches, notification channel, UI defaults and crash handling at
 * startup, and activity tracking afterwards. onCreate runs the init steps in a fixed order, only
 * in the main process. It then registers lifecycle callbacks that keep a started-activity count in
 * activityCount. That count drives the background check, notification clearing and version checks
 * when the app comes back to the foreground. checkUpdate, onCheckVersion and showVersionDialog
 * form one chain: fetch the server version, cache it, and show the update dialog unless the user
 * skipped that version, though a forced update is shown anyway.
 */
package com.lorritra.global.base;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amplifyframework.core.Amplify;
import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.base.BaseApplication;
import com.lorritra.framework.manager.LayoutInflaterCaches;
import com.lorritra.framework.manager.NetWorkMonitorManager;
import com.lorritra.framework.manager.PhoneCallManager;
import com.lorritra.framework.utils.AppLanguageUtils;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.VersionUtil;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.framework.view.emoji.EmojiManager;
import com.lorritra.framework.view.emoji.ios.IosEmojiProvider;
import com.lorritra.framework.view.floatUtil.FloatWindow;
import com.lorritra.framework.view.floatUtil.IFloatWindow;
import com.lorritra.framework.view.refreshHeader.DefaultFooter;
import com.lorritra.framework.view.refreshHeader.DefaultHeader;
import com.lorritra.global.AppManager;
import com.lorritra.global.R;
import com.lorritra.global.SplashActivity;
import com.lorritra.global.event.EventHandleService;
import com.lorritra.global.manager.CallManager;
import com.lorritra.global.manager.CallSensorManager;
import com.lorritra.global.manager.s3.MyAWSS3StoragePlugin;
import com.lorritra.global.model.api.setting.SettingApiFactory;
import com.lorritra.global.model.bean.AppVersionBean;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.cache.DataCacheManager;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.MainActivity;
import com.lorritra.global.ui.activity.SettingListSelectionActivity;
import com.lorritra.global.ui.activity.VideoCallActivity;
import com.lorritra.global.utils.AnalysisEvent;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.AppUpdateDialogUtil;
import com.lorritra.global.utils.AuxiliaryUtils;
import com.lorritra.global.utils.FacebookKit;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.im.emoji.NzEmojiManager;
import com.bumptech.glide.Glide;
import com.example.filechange.ScreenCaptureManager;
import com.fm.openinstall.OpenInstall;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.LinkedList;

public class GlobalApplication extends BaseApplication {

    /**
     * Static holder filled only by initApplicationScreenCapture, so it stays null until that
     * method has run.
     */
    public static ScreenCaptureManager mScreenCaptureManager;

    /**
     * Number of activities between onStart and onStop, changed only by the lifecycle callbacks on
     * the main thread; zero means no activity is visible.
     */
    private int activityCount = 0;

    /**
     * Exposes the started-activity count kept by the lifecycle callbacks.
     */
    public int getActivityCount() {
        return activityCount;
    }

    /**
     * Gives the base application the screen-protection value of the cached user, or 0 when no user
     * info is stored.
     */
    @Override
    public int getScreenContentProtection() {

        //如果当前对应用户已登录，就设置全局防截屏，否则不处理
        MUserInfo userInfo = WeTalkCacheUtil.readUserInfo();
        if (userInfo != null) {
            return userInfo.getScreenContentProtection();
        }

        return 0;

    }

    /**
     * Reports background when no activity is started, for example after the last visible
     * activity's onStop brings the count down to 0.
     */
    @Override
    public boolean isAppOnBackground() {
        return activityCount == 0;
    }

    /**
     * Passes every trim level on to Glide, and also empties its memory cache when the UI has just
     * been hidden.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // 界面不可见时，回收图片缓存
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }

        Glide.get(this).trimMemory(level);
    }

    /**
     * Empties Glide's whole memory cache when the system reports low memory.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Glide.get(this).clearMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    /**
     * Each step below runs once per main-process start, in this order.
     */
    @Override
    public void onCreate() {
        // Must run before the process check so the base class initialises in every process.
        super.onCreate();

        //默认只有在主进程中才会初始化Application生命周期数据
        if (!(AppUtils.isMainProcess(this))) {
            return;
        }

        // Stores the application context in the field inherited from the base class, before any
        // init step that may read it.
        context = getApplicationContext();

        // Installed first, so a crash or undelivered Rx error raised by any later init step
        // reaches these handlers.
        initErrorHandler();

        initUtils();

        initStorage();

        initPush();

        initShare();

        initStatistics();

        initEvent();

        initUI();

        initProperties();

        // 监听Activity生命周期
        registerActivityCallbacks();

        //开启传感器
        CallSensorManager.init(getApplicationContext());
    }

    /**
     * 初始化一些属性参数
     */
    private void initProperties() {

    }

    /**
     * Starts the app's event handling service once per main process.
     */
    private void initEvent() {
        EventHandleService.init();
    }


    /**
     * 初始化存储相关资源
     */
    private void initStorage() {
        // Builds the data cache before the AWS client starts, and the AWS result arrives later
        // through its callback.
        DataCacheManager.buildDataCache();

        initAWS();
    }

    /**
     * Requests the advertising id with no callback, then makes sure the notification channel
     * exists before any push is shown.
     */
    private void initPush() {
        AuxiliaryUtils.getGoogleGAID(null);
        setNotificationChannel();
    }

    private void initShare() {
        // Initialises the install-attribution SDK with the application as context.
        OpenInstall.init(this);
    }

    private void initStatistics() {
        initUM();
        initBugly();

    }

    /**
     * Sets the app crash handler and a global RxJava error handler. Without the Rx handler, errors
     * that reach no subscriber, such as those after disposal, would be rethrown and crash the app;
     * here they are only logged.
     */
    private void initErrorHandler() {
        AppCrashHandler.getInstance().init(this);
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.e("onRxJavaErrorHandler:" + throwable.getMessage(), throwable);
            }
        });
    }

    /**
     * Emoji providers and layout caches are set up before any chat screen inflates items. ThreeTen
     * loads its time-zone data here so java.time types can be used later.
     */
    private void initUI() {
        NzEmojiManager.install();
        EmojiManager.install(new IosEmojiProvider());
        preloadLayout();
        // init java timezone
        AndroidThreeTen.init(this);
        initRefreshLayout();
        // 深色模式：按设置里保存的选择
        AppCompatDelegate.setDefaultNightMode(SettingListSelectionActivity.NIGHT_MODES[
                CacheAppData.readInt(this, SettingListSelectionActivity.DARK_MODE, 0)]);
    }

    /**
     * Initialises the shared utility and manager singletons, including network and phone-call
     * monitoring, with the application as context.
     */
    private void initUtils() {
        AppUtils.init(this);

        AppManager.init(this);

        /**
         * 网络监控初始化
         */
        NetWorkMonitorManager.getInstance().init(this);
        PhoneCallManager.getInstance().init(this);

    }

    /**
     * Analytics setup with logging off and null key and channel arguments. MANUAL page mode means
     * pages are recorded only by explicit calls, such as the onResume/onPause calls in the
     * lifecycle callbacks.
     */
    private void initUM() {
        UMConfigure.setLogEnabled(false);
        /* 友盟应用相关的初始化 */
        UMConfigure.init(this, null, null,
                UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        // 30 * 1000 = 30000 ms, so a return to the app within 30 seconds continues the same
        // session.
        MobclickAgent.setSessionContinueMillis(30 * 1000);
        UMConfigure.setProcessEvent(true);

        // The SDK is initialised before the session event is posted through it.
        FacebookKit.initializeFacebookSdk();
        AnalysisEvent.postFacebookEvent("app_session");
    }

    /**
     * 设置通知渠道
     */
    private void setNotificationChannel() {

        // NotificationChannel exists only from API 26, so on older devices no channel is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String packageName = getPackageName();
            // The package name is the channel id, so the same id is used on every launch and the
            // system keeps one channel rather than adding duplicates.
            NotificationChannel channel = new NotificationChannel(packageName, "Push Notifications", NotificationManager.IMPORTANCE_HIGH);
            // A null sound makes notifications on this channel silent, even at high importance.
            channel.setSound(null, null);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Tracks started activities to tell when the app comes to the foreground, records analytics
     * pauses and resumes, and brings an ongoing call back to the front.
     */
    private void registerActivityCallbacks() {

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // MainActivity checks for updates as soon as it is created, so a cold start
                // through the splash screen still gets a check.
                if (activity instanceof MainActivity) {
                    checkUpdate(activity);
                }

            }

            @Override
            public void onActivityStarted(Activity activity) {

                // A count of 0 means the app is coming to the foreground. The splash screen is
                // left out because MainActivity's creation already triggers the check. The
                // increment comes after this test, so the test sees the count as it was before
                // this activity.
                if (activityCount == 0 && !(activity instanceof SplashActivity)) {
                    checkUpdate(activity);
                    // 回到前台时清除通知栏消息
                    NotificationManager notificationManager = (NotificationManager)
                            getSystemService(NOTIFICATION_SERVICE);
                    // Removes every notification this app has posted once the user is back in the
                    // app.
                    notificationManager.cancelAll();
                }
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Runs on every resume, so returning to any screen during a live call opens the
                // call screen again.
                checkCall();
                MobclickAgent.onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                MobclickAgent.onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Balances the increment in onActivityStarted. Going to the background (Main
                // started, then stopped) brings the count back to 0.
                activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    // 初始化 AWS 存储
    private void initAWS() {
        // The initialization is asynchronous, and storage is usable only after onResult has run.
        AWSMobileClient.getInstance().initialize(getApplicationContext(), new Callback<UserStateDetails>() {
            @Override
            public void onResult(UserStateDetails userStateDetails) {
                try {
                    // The storage plugin must be added before configure. An exception from either
                    // call is logged and not rethrown, so the app keeps running without configured
                    // storage.
                    Amplify.addPlugin(new MyAWSS3StoragePlugin());
                    Amplify.configure(getApplicationContext());

                    LogUtil.i("StorageQuickstart", "初始化成功!");
                } catch (Exception e) {
                    LogUtil.e("StorageQuickstart", e.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtil.e("StorageQuickstart", "Initialization error.", e);
            }
        });
    }

    /**
     * Bugly
     */
    private void initBugly() {
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
    }


    /**
     * Sets process-wide default header and footer factories, used by every SmartRefreshLayout that
     * has no header or footer of its own.
     */
    private static void initRefreshLayout() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Sets the layout's primary colours to white and black each time a default header
                // is created.
                layout.setPrimaryColorsId(android.R.color.white, android.R.color.black);
                return new DefaultHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new DefaultFooter(context)
                        .setPrimaryColorId(android.R.color.white)
                        .setAccentColorId(android.R.color.black)
                        .setDrawableSize(20);
            }
        });
    }

    /**
     * Sends the current version to the server on a background scheduler. A failure is ignored
     * silently, so no dialog appears.
     */
    public void checkUpdate(Activity activity) {
        SettingApiFactory.getInstance()
                .checkVersion(AppUtils.getAppVersion())
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<AppVersionBean>() {
                    @Override
                    protected void onSuccess(AppVersionBean result) {
                        String version = result.getVersionNo();
                        // A blank server version leaves hasUpdate as the server sent it; otherwise
                        // the flag is recomputed from comparing the two versions.
                        if (StringUtils.isNotBlank(version)) {
                            boolean update = VersionUtil.isUpdateVersion(version, AppUtils.getAppVersion());
                            result.setHasUpdate(update);
                        }

                        // The result is cached before the dialog decision, whether or not an
                        // update exists.
                        WeTalkCacheUtil.keepVersionUpdate(result);

                        onCheckVersion(result, activity);
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                    }
                });
    }

    /**
     * The skip flag is stored per version under versionNo + "update_version", so skipping "2.3.0"
     * does not hide a later "2.4.0".
     */
    public void onCheckVersion(final AppVersionBean appVersionBean, Activity activity) {
        boolean notUpdate = CacheAppData.readBoolean(this, appVersionBean.getVersionNo() + "update_version", false);
        // 有更新且用户未忽略此版本，或者是强制更新时弹窗
        if ((appVersionBean.isHasUpdate() && !notUpdate)
                || (appVersionBean.isHasUpdate() && appVersionBean.isForceUpdate())) {
            showVersionDialog(appVersionBean, activity);
        }
    }

    /**
     * Falls back to a default tip string when the server sends no update text.
     */
    private void showVersionDialog(final AppVersionBean appVersionBean, Activity activity) {
        String content = appVersionBean.getUpdateContent();
        AppUpdateDialogUtil.showAlert(activity, appVersionBean.isForceUpdate(), StringUtils.isBlank(content) ? (getResources().getString(R.string.tips_click_get_update)) : content, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The first button records the skip for this version, which onCheckVersion reads
                // on later checks.
                CacheAppData.keepBoolean(AppUtils.getApplication(), appVersionBean.getVersionNo() + "update_version", true);
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("https://www.app.example/download.html?isUpdate=true");
                    intent.setData(content_url);
                    // NEW_TASK is needed because this starts an activity from the application
                    // context rather than an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs before onCreate, so the saved "language" setting is read straight from the cache with
     * the raw base context. The wrapped context makes application resources use that language.
     */
    @Override
    protected void attachBaseContext(Context base) {
        String str = CacheAppData.getInstance(base).read("language");
        Context context = AppLanguageUtils.attachBaseContext(base, str);
        super.attachBaseContext(context);
    }

    /**
     * 有进行中的通话时，回到通话界面
     */
    private void checkCall() {
        // Nothing to restore unless a call bean exists with a non-blank session id.
        if (CallManager.getInstance().getTokboxBean() == null) {
            return;
        }
        if (StringUtils.isNotBlank(CallManager.getInstance().getTokboxBean().getSessionId())) {
            IFloatWindow floatWindow = FloatWindow.get();
            // Skips the redirect when the call is already visible, either as a floating window or
            // as the top activity.
            if ((floatWindow != null && floatWindow.isShowing())
                    || getTopActivity() instanceof VideoCallActivity) {
                return;
            }
            LinkedList<Activity> activities = AppUtils.getApplication().activitys;
            // With no tracked activities there is no screen to launch the call activity from.
            if (activities == null || activities.size() == 0) {
                return;
            }
            BaseActivity base = (BaseActivity) AppUtils.getApplication().getTopActivity();
            if (base != null) {
                AppRouterUtil.toVideoCallActivity(base, CallManager.getInstance().getTokboxBean());
            }
        }
    }


    private void initApplicationScreenCapture(Context context) {
        mScreenCaptureManager = ScreenCaptureManager.Companion.newInstance(context);
        mScreenCaptureManager.start();

    }

    /**
     * Returns the static manager, which is null if initApplicationScreenCapture has not run.
     */
    public static ScreenCaptureManager getScreenCaptureManager() {
        return mScreenCaptureManager;
    }

    /**
     * 预加载聊天 item 布局
     */
    public void preloadLayout() {
        // Pre-inflates chat item layouts at startup so the first chat screen can reuse them. The
        // two text items get 10 cached copies each, and the other items use the overload without a
        // count.
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_send_text, null, getApplicationContext(), 10);
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_receive_txt, null, getApplicationContext(), 10);
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_send_call_video, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_receive_call_video, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_send_call_voice, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_receive_call_voice, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_send_voice, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_receive_voice, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_send_photo, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_receive_photo, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_send_video, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_receive_video, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_send_emoji, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_receive_emoji, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_send_location, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_receive_location, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_send_card, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_receive_card, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_send_file, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_receive_file, null, getApplicationContext());

        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_send_collect_chats, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_receive_collect_chats, null, getApplicationContext());

        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_event_message, null, getApplicationContext());

        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_receive_system_message_text, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_receive_system_message_rich_text, null, getApplicationContext());

        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_send_moment, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_receive_moment, null, getApplicationContext());


        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_send_group_card, null, getApplicationContext());
        LayoutInflaterCaches.cacheLayoutRes(R.layout.item_send_group_game, null, getApplicationContext());
    }


}
