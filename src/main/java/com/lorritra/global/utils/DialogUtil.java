package com.lorritra.global.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorritra.global.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选确认弹窗（清理缓存等）
 */
public class DialogUtil {

    public static class CheckboxData {
        public String id;
        public String name;
        public String desc;
        public boolean checked;
    }

    public static class HeadData {
        /**
         * 头像(Glide 可加载的地址/文件/资源)
         */
        public Object photo;
        public int defaultIcon;
        public String name;
    }

    public interface OnDialogClickListener {
        /**
         * 确认按钮文字(可为 html)，勾选变化后重新读取
         */
        String getConfirmText();

        String getCancelText();

        void onItemClick(int position, CheckboxData data);

        /**
         * @param checkedList 勾选的项
         */
        void onConfirmClick(List<CheckboxData> checkedList);
    }

    /**
     * @param head 为空时不显示头部
     */
    public static void showCheckBoxAlert(Context context, HeadData head, List<CheckboxData> data,
                                         OnDialogClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_util_checkbox, null);
        if (head == null) {
            view.findViewById(R.id.dialog_util_head).setVisibility(View.GONE);
        } else {
            GlideUtils.load(context, head.photo, (ImageView) view.findViewById(R.id.dialog_util_head_photo), head.defaultIcon);
            ((TextView) view.findViewById(R.id.dialog_util_head_name)).setText(head.name);
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(Html.fromHtml(listener.getConfirmText()), (d, which) -> {
                    List<CheckboxData> checked = new ArrayList<>();
                    for (CheckboxData item : data) {
                        if (item.checked) {
                            checked.add(item);
                        }
                    }
                    listener.onConfirmClick(checked);
                })
                .setNegativeButton(listener.getCancelText(), (d, which) -> d.cancel())
                .setOnCancelListener(cancelListener)
                .create();
        LinearLayout items = view.findViewById(R.id.dialog_util_items);
        for (int i = 0; i < data.size(); i++) {
            CheckboxData item = data.get(i);
            int position = i;
            View row = LayoutInflater.from(context).inflate(R.layout.item_dialog_util_checkbox, items, false);
            CheckBox checkBox = row.findViewById(R.id.dialog_util_cb);
            ((TextView) row.findViewById(R.id.dialog_util_name)).setText(item.name);
            ((TextView) row.findViewById(R.id.dialog_util_desc)).setText(item.desc);
            checkBox.setChecked(item.checked);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                item.checked = isChecked;
                listener.onItemClick(position, item);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(Html.fromHtml(listener.getConfirmText()));
            });
            row.setOnClickListener(v -> checkBox.toggle());
            items.addView(row);
        }
        dialog.show();
    }
}
