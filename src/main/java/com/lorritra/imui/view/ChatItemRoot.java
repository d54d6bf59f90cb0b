package com.lorritra.imui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 消息行的根布局；多选时拦下子View的触摸，整行点击用来勾选
 */
public class ChatItemRoot extends FrameLayout {

    private boolean mInterceptTouchEvent;

    public ChatItemRoot(Context context) {
        super(context);
    }

    public ChatItemRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatItemRoot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterceptTouchEvent(boolean intercept) {
        mInterceptTouchEvent = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mInterceptTouchEvent || super.onInterceptTouchEvent(ev);
    }
}
