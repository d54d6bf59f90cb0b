package com.lorritra.imui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆角背景的文字(消息日期等)
 */
public class RoundTextView extends AppCompatTextView {

    private final GradientDrawable mBackground = new GradientDrawable();

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackground.setColor(0);
        setBackground(mBackground);
    }

    /**
     * @param radius 圆角半径(px)
     */
    public void setBgCornerRadius(int radius) {
        mBackground.setCornerRadius(radius);
    }

    public void setBgColor(int color) {
        mBackground.setColor(color);
    }
}
