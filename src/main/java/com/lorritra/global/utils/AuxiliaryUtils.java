package com.lorritra.global.utils;

import android.content.Context;
import android.util.Log;

/**
 * 辅助工具：广告 ID、上传大小限制
 */
public class AuxiliaryUtils {

    /**
     * 图片上传上限 20M
     */
    private static final long IMAGE_LIMIT = 20L * 1024 * 1024;
    /**
     * 视频上传上限 100M
     */
    private static final long VIDEO_LIMIT = 100L * 1024 * 1024;

    /**
     * Google 广告 ID，登录时上报；未接入 Google Play 服务时为空
     */
    public static String googleGaId = "";

    /**
     * 获取 Google 广告 ID（Google Play 服务未接入，保持为空）
     */
    public static void getGoogleGAID(Context context) {
        Log.d("AuxiliaryUtils", "Google advertising id not available");
    }

    public static boolean imageLimit(long size) {
        return size > IMAGE_LIMIT;
    }

    public static boolean videoLimit(long size) {
        return size > VIDEO_LIMIT;
    }
}
