package com.lorritra.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;

/**
 * "我"页面的一行：图标、标题、红点、箭头
 */
public class MeItemView extends LinearLayout {

    private final ImageView iv_red_dot;

    public MeItemView(Context context) {
        this(context, null);
    }

    public MeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(AppUtils.dip2px(56));
        setPadding(AppUtils.dip2px(16), 0, AppUtils.dip2px(16), 0);
        LayoutInflater.from(context).inflate(R.layout.widget_me_item, this);
        iv_red_dot = findViewById(R.id.iv_red_dot);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MeItemView);
        ((TextView) findViewById(R.id.tv_title)).setText(a.getText(R.styleable.MeItemView_widgetTitle));
        ((ImageView) findViewById(R.id.iv_icon)).setImageDrawable(a.getDrawable(R.styleable.MeItemView_widgetIcon));
        a.recycle();
    }

    public ImageView getIv_red_dot() {
        return iv_red_dot;
    }
}
