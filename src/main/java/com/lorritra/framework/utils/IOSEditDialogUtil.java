package com.lorritra.framework.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * 带一个输入框的提示框，按钮回调带上是否确认与输入内容
 */
public class IOSEditDialogUtil {

    public static void showAlert(Context context, String title, String message, String negativeText,
                                 String positiveText, OnClickListener listener, boolean cancelable) {
        EditText input = new EditText(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setView(input)
                .setCancelable(cancelable)
                .setNegativeButton(negativeText, (dialog, which) -> listener.onClick(dialog, false, input.getText().toString()))
                .setPositiveButton(positiveText, (dialog, which) -> listener.onClick(dialog, true, input.getText().toString()));
        if (StringUtils.isNotBlank(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    public interface OnClickListener {
        void onClick(DialogInterface dialog, boolean positive, String input);
    }
}
