package com.lorritra.framework.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import com.lorritra.framework.base.BaseApplication;
import com.lorritra.framework.manager.NetWorkMonitorManager;
import com.lorritra.framework.manager.NetWorkState;

import java.util.Locale;

public class AppUtils {

    private static BaseApplication application;

    public static void init(BaseApplication app) {
        application = app;
    }

    public static BaseApplication getApplication() {
        return application;
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    public static String getAppVersion() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * application.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return application.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return application.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 网络类型：0 无网络，1 WiFi，2 移动网络
     */
    public static int getAPNType(Context context) {
        NetWorkState state = NetWorkMonitorManager.getNetWorkState(context);
        return state == NetWorkState.WIFI ? 1 : state == NetWorkState.GPRS ? 2 : 0;
    }

    /**
     * 位置的静态地图图片地址，key 取自 manifest 的 com.google.android.geo.API_KEY
     */
    public static String forMapMapUrl(double latitude, double longitude, int width, int height) {
        String key = "";
        try {
            ApplicationInfo ai = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            if (meta != null && meta.getString("com.google.android.geo.API_KEY") != null) {
                key = meta.getString("com.google.android.geo.API_KEY");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String center = String.format(Locale.US, "%f,%f", latitude, longitude);
        return "https://maps.googleapis.com/maps/api/staticmap?center=" + center
                + "&zoom=15&size=" + width + "x" + height + "&markers=" + center + "&key=" + key;
    }
}
