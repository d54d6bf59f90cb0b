package com.lorritra.framework.view.checkbox;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形勾选框(联系人多选)。尺寸由 initiate(dp) 决定，布局里未初始化时按默认尺寸
 */
public class CheckBox2 extends View {
    private static final int DEFAULT_SIZE_DP = 21;

    private CheckBoxBase mCheckBoxBase;
    private boolean mChecked;

    public CheckBox2(Context context) {
        this(context, null);
    }

    public CheckBox2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckBox2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initiate(int sizeDp) {
        createBase(sizeDp);
        requestLayout();
    }

    public CheckBoxBase getCheckBoxBase() {
        return mCheckBoxBase;
    }

    public void setChecked(boolean checked, boolean animated) {
        mChecked = checked;
        if (mCheckBoxBase != null) {
            mCheckBoxBase.setChecked(checked, animated);
        } else {
            invalidate();
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mCheckBoxBase == null) {
            createBase(DEFAULT_SIZE_DP);
        }
        int size = mCheckBoxBase.getSize();
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private void createBase(int sizeDp) {
        mCheckBoxBase = new CheckBoxBase(this, sizeDp);
        mCheckBoxBase.setChecked(mChecked, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCheckBoxBase != null) {
            mCheckBoxBase.draw(canvas);
        }
    }
}
