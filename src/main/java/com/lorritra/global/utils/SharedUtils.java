package com.lorritra.global.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorritra.global.R;

/**
 * 分享应用下载链接、跳转应用市场
 */
public class SharedUtils {

    /**
     * 分享应用下载地址（优先使用服务器生成的短链接）
     */
    public static void sharedUrl(Context context) {
        String url = WeTalkCacheUtil.readShareUrl();
        if (TextUtils.isEmpty(url)) {
            url = "https://www.chatapp.example/download.html?id=" + WeTalkCacheUtil.readPersonID() + "&v=2";
        }
        sharedUrl(context, url);
    }

    public static void sharedUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.shared_to));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * 去 Google Play 评分，没有应用市场时用浏览器打开
     */
    public static void transferToGooglePlay(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }
}
