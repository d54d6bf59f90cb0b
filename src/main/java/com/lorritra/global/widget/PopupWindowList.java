package com.lorritra.global.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorritra.framework.utils.AppUtils;

import java.util.List;

/**
 * 一排操作项的弹窗(深色圆角底)，点击某项回调 OnItemClickListener
 */
public class PopupWindowList extends PopupWindow {

    public static class PopupBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PopupBean bean);
    }

    public PopupWindowList(Context context, List<PopupBean> beans, OnItemClickListener listener) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#4C4C4C"));
        background.setCornerRadius(AppUtils.dip2px(6));
        content.setBackground(background);
        for (PopupBean bean : beans) {
            TextView item = new TextView(context);
            item.setText(bean.getName());
            item.setTextColor(Color.WHITE);
            item.setTextSize(14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(AppUtils.dip2px(16), AppUtils.dip2px(10), AppUtils.dip2px(16), AppUtils.dip2px(10));
            item.setOnClickListener(v -> listener.onItemClick(bean));
            content.addView(item);
        }
        setContentView(content);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }
}
