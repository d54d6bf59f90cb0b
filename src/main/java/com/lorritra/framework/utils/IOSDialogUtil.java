package com.lorritra.framework.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * 标题 + 内容 + 取消/确定两个按钮的提示框；文字为 null 的按钮不显示
 */
public class IOSDialogUtil {

    public static void showAlert(Context context, String title, String message,
                                 String negativeText, DialogInterface.OnClickListener negativeListener,
                                 String positiveText, DialogInterface.OnClickListener positiveListener,
                                 boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable);
        if (StringUtils.isNotBlank(title)) {
            builder.setTitle(title);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        builder.show();
    }
}
