package com.lorritra.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lorritra.framework.R;

/**
 * 字体大小调节滑杆：6 档(14sp - 24sp)，第 2 档为标准。
 * 拖动或点击后停在最近的档位，回调 onFontChange(字号 sp, 档位下标 0..5)
 */
public class FontResizeView extends View {
    private static final int TOTAL_GRADE = 6;
    private static final int STANDARD_GRADE = 2;
    private static final float MIN_SIZE = 14f;
    private static final float MAX_SIZE = 24f;
    private static final int LINE_COLOR = 0xFF999999;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mStandardText;
    private int mSliderGrade = STANDARD_GRADE;
    private boolean mDragging;
    private float mSliderX;
    private OnFontChangeListener mListener;

    public FontResizeView(Context context) {
        this(context, null);
    }

    public FontResizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontResizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStandardText = context.getString(R.string.font_resize_standard);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    //当前档位的字号(sp)
    public float getFontSize() {
        return MIN_SIZE + (mSliderGrade - 1) * (MAX_SIZE - MIN_SIZE) / (TOTAL_GRADE - 1);
    }

    //档位 1..6
    public void setSliderGrade(int grade) {
        mSliderGrade = Math.max(1, Math.min(grade, TOTAL_GRADE));
        invalidate();
    }

    public void setOnFontChangeListener(OnFontChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getPaddingTop() + getPaddingBottom() + labelHeight() + dp(16) + sliderRadius() * 2 + dp(4));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float labelBaseline = getPaddingTop() + labelHeight();
        float lineY = labelBaseline + dp(16) + sliderRadius();
        mPaint.setColor(LINE_COLOR);
        mPaint.setTextSize(sp(MIN_SIZE));
        canvas.drawText("A", tickX(1), labelBaseline, mPaint);
        canvas.drawText(mStandardText, tickX(STANDARD_GRADE), labelBaseline, mPaint);
        mPaint.setTextSize(sp(MAX_SIZE));
        canvas.drawText("A", tickX(TOTAL_GRADE), labelBaseline, mPaint);

        mPaint.setStrokeWidth(dp(1));
        canvas.drawLine(tickX(1), lineY, tickX(TOTAL_GRADE), lineY, mPaint);
        for (int grade = 1; grade <= TOTAL_GRADE; grade++) {
            canvas.drawLine(tickX(grade), lineY - dp(4), tickX(grade), lineY + dp(4), mPaint);
        }

        float x = mDragging ? mSliderX : tickX(mSliderGrade);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, lineY, sliderRadius(), mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(LINE_COLOR);
        canvas.drawCircle(x, lineY, sliderRadius(), mPaint);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = Math.max(tickX(1), Math.min(event.getX(), tickX(TOTAL_GRADE)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                mDragging = true;
                mSliderX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                float step = (tickX(TOTAL_GRADE) - tickX(1)) / (TOTAL_GRADE - 1);
                int grade = Math.round((x - tickX(1)) / step) + 1;
                if (grade != mSliderGrade) {
                    mSliderGrade = grade;
                    if (mListener != null) {
                        mListener.onFontChange(getFontSize(), grade - 1);
                    }
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float tickX(int grade) {
        float start = getPaddingLeft() + dp(24);
        float end = getWidth() - getPaddingRight() - dp(24);
        return start + (end - start) * (grade - 1) / (TOTAL_GRADE - 1);
    }

    private float labelHeight() {
        return sp(MAX_SIZE);
    }

    private float sliderRadius() {
        return dp(12);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public interface OnFontChangeListener {
        /**
         * @param fontSize 字号(sp)
         * @param grade    档位下标，从 0 开始
         */
        void onFontChange(float fontSize, int grade);
    }
}
