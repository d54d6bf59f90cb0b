package com.lorritra.global.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.lorritra.global.R;

/**
 * 版本更新弹窗
 */
public class AppUpdateDialogUtil {

    /**
     * @param forceUpdate    强制更新：不能取消，没有“以后再说”
     * @param laterListener  以后再说(忽略此版本)
     * @param updateListener 立即更新(打开下载页)
     */
    public static void showAlert(Context context, boolean forceUpdate, String content,
                                 DialogInterface.OnClickListener laterListener,
                                 DialogInterface.OnClickListener updateListener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.utils_update_title)
                .setMessage(content)
                .setCancelable(!forceUpdate)
                .setPositiveButton(R.string.utils_update_now, updateListener);
        if (!forceUpdate) {
            builder.setNegativeButton(R.string.utils_update_later, laterListener);
        }
        builder.show();
    }
}
