package com.lorritra.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.view.switchView.SwitchView;
import com.lorritra.global.R;

/**
 * 设置页带开关的一行。
 * 开关可用时点击开关直接切换并回调 onSettingItemClickListener(本行, 新状态)；
 * setSwitchEnable(false) 后开关不自己切换，点击交给本行的 OnClickListener，由页面请求成功后 setChecked
 */
public class SettingSwitch extends LinearLayout {

    public interface onSettingItemClickListener {
        void onClick(View v, boolean isChecked);
    }

    private final SwitchView switchView;
    private boolean checked;
    private boolean switchEnable = true;
    private onSettingItemClickListener listener;

    public SettingSwitch(Context context) {
        this(context, null);
    }

    public SettingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(AppUtils.dip2px(56));
        setPadding(AppUtils.dip2px(16), 0, AppUtils.dip2px(16), 0);
        LayoutInflater.from(context).inflate(R.layout.widget_setting_switch, this);
        switchView = findViewById(R.id.switch_view);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingSwitch);
        ((TextView) findViewById(R.id.tv_title)).setText(a.getText(R.styleable.SettingSwitch_widgetTitle));
        a.recycle();
        switchView.setOnClickListener(v -> {
            if (!switchEnable) {
                performClick();
                return;
            }
            checked = !checked;
            if (listener != null) {
                listener.onClick(this, checked);
            }
        });
    }

    public void setOnSettingItemClickListener(onSettingItemClickListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        switchView.setChecked(checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setSwitchEnable(boolean switchEnable) {
        this.switchEnable = switchEnable;
        switchView.setSwitchEnable(switchEnable);
    }
}
