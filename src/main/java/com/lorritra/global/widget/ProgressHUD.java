package com.lorritra.global.widget;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * 全屏加载框，请求开始时显示，结束后调用方 dismiss
 */
public class ProgressHUD {

    public static KProgressHUD show(Context context) {
        return show(context, false);
    }

    public static KProgressHUD show(Context context, boolean cancellable) {
        return KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(cancellable)
                .setDimAmount(0.3f)
                .show();
    }
}
