package com.lorritra.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritra.global.R;

/**
 * 设置页的一行：标题、右侧说明文字(如当前语言、缓存大小)、箭头；点击由页面处理
 */
public class SettingList extends LinearLayout {

    private final View v_line;
    private final TextView tv_des;
    private final ImageView iv_arrow;

    public SettingList(Context context) {
        this(context, null);
    }

    public SettingList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_setting_list, this);
        v_line = findViewById(R.id.v_line);
        tv_des = findViewById(R.id.tv_des);
        iv_arrow = findViewById(R.id.iv_arrow);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingList);
        ((TextView) findViewById(R.id.tv_title)).setText(a.getText(R.styleable.SettingList_widgetTitle));
        a.recycle();
    }

    /**
     * 顶部分割线，默认隐藏
     */
    public View getViewById() {
        return v_line;
    }

    /**
     * 可编辑时显示箭头
     */
    public void setABoolean(boolean editable) {
        iv_arrow.setVisibility(editable ? VISIBLE : GONE);
    }

    public void setLanguageDes(String des) {
        tv_des.setText(des);
    }
}
