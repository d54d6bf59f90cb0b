package com.lorritra.global.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorritra.framework.utils.DialogUtil;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.ComplaintTypeBean;

import java.util.List;

/**
 * 底部弹出的选项列表
 */
public class SheetDialogUtil {

    private static BottomSheetDialog sDialog;

    public interface OnDialogItemClickListener {
        void onDialogItemClick(int position);
    }

    public interface OnComplaintItemClickListener {
        void onComplaintItemClick(ComplaintTypeBean type);
    }

    public static boolean isShowing() {
        return sDialog != null && sDialog.isShowing();
    }

    /**
     * 文字选项(可为 html)，点击回调位置
     *
     * @param title 为空时不显示标题
     */
    public static void showTextTitleAlert(Context context, String title, List<String> items, String cancel,
                                          OnDialogItemClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        BottomSheetDialog dialog = create(context, title, cancel, cancelListener);
        LinearLayout list = dialog.findViewById(R.id.sheet_dialog_items);
        for (int i = 0; i < items.size(); i++) {
            int position = i;
            addItem(dialog, list, items.get(i), 0, () -> listener.onDialogItemClick(position));
        }
        show(dialog);
    }

    /**
     * 带颜色的文字选项(ListItem.resId 为文字颜色)，点击回调选项的 action
     */
    public static void showTextTitleAlert(Context context, List<DialogUtil.ListItem> items, String title, String cancel,
                                          OnDialogItemClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        BottomSheetDialog dialog = create(context, title, cancel, cancelListener);
        LinearLayout list = dialog.findViewById(R.id.sheet_dialog_items);
        for (DialogUtil.ListItem item : items) {
            TextView view = addItem(dialog, list, item.text, 0, () -> listener.onDialogItemClick(item.action));
            view.setTextColor(ContextCompat.getColor(context, item.resId));
        }
        show(dialog);
    }

    /**
     * 左侧带图标的选项，点击回调选项的 action
     */
    public static void showIconTextLeftAlert(Context context, List<DialogUtil.ListItem> items, String cancel,
                                             OnDialogItemClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        BottomSheetDialog dialog = create(context, null, cancel, cancelListener);
        LinearLayout list = dialog.findViewById(R.id.sheet_dialog_items);
        for (DialogUtil.ListItem item : items) {
            addItem(dialog, list, item.text, item.resId, () -> listener.onDialogItemClick(item.action));
        }
        show(dialog);
    }

    /**
     * 朋友圈举报原因
     */
    public static void showMomentComplaintAlert(Context context, List<ComplaintTypeBean> types, OnComplaintItemClickListener listener) {
        BottomSheetDialog dialog = create(context, context.getString(R.string.utils_complaint_title),
                context.getString(R.string.cancel), null);
        LinearLayout list = dialog.findViewById(R.id.sheet_dialog_items);
        for (ComplaintTypeBean type : types) {
            addItem(dialog, list, type.getName(), 0, () -> listener.onComplaintItemClick(type));
        }
        show(dialog);
    }

    private static BottomSheetDialog create(Context context, String title, String cancel,
                                            DialogInterface.OnCancelListener cancelListener) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.dialog_sheet_util);
        TextView tvTitle = dialog.findViewById(R.id.sheet_dialog_title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(Html.fromHtml(title));
        }
        TextView tvCancel = dialog.findViewById(R.id.sheet_dialog_cancel);
        tvCancel.setText(Html.fromHtml(cancel));
        tvCancel.setOnClickListener(v -> dialog.cancel());
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    private static TextView addItem(BottomSheetDialog dialog, LinearLayout list, String text, int iconRes, Runnable onClick) {
        TextView item = (TextView) LayoutInflater.from(dialog.getContext()).inflate(R.layout.item_dialog_sheet_util, list, false);
        item.setText(Html.fromHtml(text));
        if (iconRes != 0) {
            item.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            item.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        item.setOnClickListener(v -> {
            dialog.dismiss();
            onClick.run();
        });
        list.addView(item);
        return item;
    }

    private static void show(BottomSheetDialog dialog) {
        sDialog = dialog;
        dialog.setOnDismissListener(d -> {
            if (sDialog == dialog) {
                sDialog = null;
            }
        });
        dialog.show();
    }
}
