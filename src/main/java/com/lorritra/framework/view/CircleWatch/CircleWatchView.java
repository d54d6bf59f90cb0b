package com.lorritra.framework.view.CircleWatch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 阅后即焚倒计时小表盘：扇形表示剩余时间占总时长的比例，倒计时结束回调 onTimerEnd
 */
public class CircleWatchView extends View {
    private static final long TICK_MILLIS = 200;
    private static final int COLOR = 0xFF999999;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private long mMaxTime;
    private long mEndTime;
    private boolean mRunning;
    private OnTimeChangeListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (remaining() > 0) {
                postDelayed(this, TICK_MILLIS);
            } else {
                mRunning = false;
                if (mListener != null) {
                    mListener.onTimerEnd();
                }
            }
        }
    };

    public CircleWatchView(Context context) {
        this(context, null);
    }

    public CircleWatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleWatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(COLOR);
    }

    /**
     * @param maxTime 阅后即焚总时长(ms)
     * @param msgTime 距离销毁还剩的时间(ms)
     */
    public void setMaxTimeAndMsgTime(long maxTime, long msgTime) {
        mMaxTime = maxTime;
        mEndTime = SystemClock.elapsedRealtime() + msgTime;
        invalidate();
    }

    public void startTimer() {
        mRunning = true;
        removeCallbacks(mTick);
        post(mTick);
    }

    public void setListener(OnTimeChangeListener listener) {
        mListener = listener;
    }

    private long remaining() {
        return Math.max(0, mEndTime - SystemClock.elapsedRealtime());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            removeCallbacks(mTick);
            post(mTick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mRect.set(left + stroke / 2f, top + stroke / 2f, left + size - stroke / 2f, top + size - stroke / 2f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        canvas.drawOval(mRect, mPaint);
        if (mMaxTime > 0) {
            float sweep = 360f * Math.min(1f, remaining() / (float) mMaxTime);
            mRect.inset(stroke * 1.5f, stroke * 1.5f);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawArc(mRect, -90, sweep, true, mPaint);
        }
    }

    public interface OnTimeChangeListener {
        void onTimerEnd();
    }
}
