package com.lorritra.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;

/**
 * 聊天页右下角的圆形浮动按钮(如@我、入群邀请)，右上角显示数量；数量为 0 时整个按钮隐藏
 */
public class CircleBtnWithAmountView extends FrameLayout {

    private final DotView amountView;

    public CircleBtnWithAmountView(Context context) {
        this(context, null);
    }

    public CircleBtnWithAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = AppUtils.dip2px(44);
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        icon.setBackground(circle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleBtnWithAmountView);
        icon.setImageDrawable(a.getDrawable(R.styleable.CircleBtnWithAmountView_widgetIcon));
        a.recycle();
        LayoutParams iconLp = new LayoutParams(size, size, Gravity.BOTTOM);
        iconLp.topMargin = AppUtils.dip2px(8);
        addView(icon, iconLp);
        amountView = new DotView(context);
        addView(amountView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setAmount(0);
    }

    public void setAmount(int amount) {
        setVisibility(amount > 0 ? VISIBLE : GONE);
        amountView.setUnReadCount99(amount);
    }
}
