package com.lorritra.global.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorritra.global.R;

/**
 * 两种状态的图片开关(如电脑登录时手机静音)，状态由页面在请求成功后设置
 */
public class ImageSwitchView extends AppCompatImageView {

    private boolean turnOn;

    public ImageSwitchView(Context context) {
        this(context, null);
    }

    public ImageSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        turnOff();
    }

    public void turnOn() {
        turnOn = true;
        setImageResource(R.drawable.widget_switch_on);
    }

    public void turnOff() {
        turnOn = false;
        setImageResource(R.drawable.widget_switch_off);
    }

    public boolean isTurnOn() {
        return turnOn;
    }
}
