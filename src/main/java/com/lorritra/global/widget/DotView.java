package com.lorritra.global.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorritra.framework.utils.AppUtils;

/**
 * 红色未读数角标：数量超过 99 显示 99+，负数只显示红点，0 隐藏
 */
public class DotView extends AppCompatTextView {

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FA5151"));
        background.setCornerRadius(AppUtils.dip2px(9));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
    }

    public void setUnReadCount99(int count) {
        if (count == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (count < 0) {
            setText("");
            setPadding(0, 0, 0, 0);
            setWidth(AppUtils.dip2px(8));
            setHeight(AppUtils.dip2px(8));
        } else {
            int padding = AppUtils.dip2px(5);
            setPadding(padding, 0, padding, 0);
            setMaxWidth(Integer.MAX_VALUE);
            setMaxHeight(Integer.MAX_VALUE);
            setMinWidth(AppUtils.dip2px(18));
            setMinHeight(AppUtils.dip2px(18));
            setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }
}
