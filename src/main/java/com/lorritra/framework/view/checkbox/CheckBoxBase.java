package com.lorritra.framework.view.checkbox;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.View;

/**
 * CheckBox2 的绘制：未选中是灰色圆环，选中是绿色圆点加白色对勾，切换时有缩放动画
 */
public class CheckBoxBase {
    private static final int COLOR_UNCHECKED = 0xFFCCCCCC;
    private static final int COLOR_CHECKED = 0xFF29C449;

    private final View mParent;
    private final float mSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mCheckPath = new Path();
    private float mProgress;
    private ValueAnimator mAnimator;

    public CheckBoxBase(View parent, int sizeDp) {
        mParent = parent;
        mSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp,
                parent.getResources().getDisplayMetrics());
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public int getSize() {
        return (int) Math.ceil(mSize);
    }

    public void setChecked(boolean checked, boolean animated) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (!animated) {
            mProgress = target;
            mParent.invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            mParent.invalidate();
        });
        mAnimator.start();
    }

    public void draw(Canvas canvas) {
        float cx = mParent.getWidth() / 2f;
        float cy = mParent.getHeight() / 2f;
        float radius = mSize / 2f;
        float stroke = mSize / 12f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(COLOR_UNCHECKED);
        canvas.drawCircle(cx, cy, radius - stroke / 2f, mPaint);
        if (mProgress <= 0f) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(COLOR_CHECKED);
        canvas.drawCircle(cx, cy, radius * mProgress, mPaint);
        mCheckPath.reset();
        mCheckPath.moveTo(cx - radius * 0.45f, cy);
        mCheckPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
        mCheckPath.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke * 1.5f);
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha((int) (255 * mProgress));
        canvas.drawPath(mCheckPath, mPaint);
        mPaint.setAlpha(255);
    }
}
