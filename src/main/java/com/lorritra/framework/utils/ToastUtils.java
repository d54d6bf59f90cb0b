package com.lorritra.framework.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorritra.framework.R;

public class ToastUtils {

    public static void show(String msg) {
        showTextToast(msg);
    }

    public static void showTextToast(String msg) {
        if (StringUtils.isBlank(msg)) {
            return;
        }
        UIHandler.run(() -> Toast.makeText(AppUtils.getApplication(), msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * 带成功图标的居中提示
     */
    public static void showImageToast(String msg) {
        UIHandler.run(() -> {
            View view = LayoutInflater.from(AppUtils.getApplication()).inflate(R.layout.framework_toast_image, null);
            ((TextView) view.findViewById(R.id.framework_toast_text)).setText(msg);
            Toast toast = new Toast(AppUtils.getApplication());
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }
}
