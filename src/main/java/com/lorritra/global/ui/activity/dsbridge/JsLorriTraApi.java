package com.lorritra.global.ui.activity.dsbridge;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.lorritra.global.ui.activity.moment.CreateMomentActivity;

/**
 * 网页可调用的 App 接口（WebView.addJavascriptInterface）：从网页进入发朋友圈，发表后 CreateMomentActivity 打开朋友圈页
 */
public class JsLorriTraApi {

    private final Activity activity;

    public JsLorriTraApi(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void createMoment() {
        Intent intent = new Intent(activity, CreateMomentActivity.class);
        intent.putExtra("from", JsLorriTraApi.class.getSimpleName());
        activity.startActivity(intent);
    }
}
