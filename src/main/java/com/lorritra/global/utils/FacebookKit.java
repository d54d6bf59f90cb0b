package com.lorritra.global.utils;

import android.util.Log;

/**
 * Facebook SDK 初始化（SDK 未接入，只记日志）
 */
public class FacebookKit {

    public static void initializeFacebookSdk() {
        Log.d("FacebookKit", "Facebook SDK not bundled, skip initialize");
    }
}
