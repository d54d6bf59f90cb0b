package com.lorritra.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;

/**
 * 标题下面显示一段说明信息(如机器人备注、webhook 地址)
 */
public class BriefInfoBar extends LinearLayout {

    private final TextView tv_info;

    public BriefInfoBar(Context context) {
        this(context, null);
    }

    public BriefInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = AppUtils.dip2px(16);
        setPadding(padding, AppUtils.dip2px(12), padding, AppUtils.dip2px(12));
        LayoutInflater.from(context).inflate(R.layout.widget_brief_info_bar, this);
        tv_info = findViewById(R.id.tv_info);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BriefInfoBar);
        ((TextView) findViewById(R.id.tv_title)).setText(a.getText(R.styleable.BriefInfoBar_widgetTitle));
        a.recycle();
    }

    public void setItemInfo(String info) {
        tv_info.setText(info);
    }

    public String getItemInfo() {
        return tv_info.getText().toString();
    }
}
