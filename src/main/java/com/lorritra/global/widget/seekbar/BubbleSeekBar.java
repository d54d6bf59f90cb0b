package com.lorritra.global.widget.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 分段拖动条：拖动时滑块上方气泡显示当前值；开启 seekStepSection 时松手吸附到最近的刻度。
 * 外观用 getConfigBuilder() 配置后 build()
 */
public class BubbleSeekBar extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public class ConfigBuilder {
        float min;
        float max = 100;
        float progress;
        int sectionCount = 10;
        int trackColor = Color.LTGRAY;
        int trackSize = 2;
        int secondTrackColor = Color.parseColor("#29C449");
        int secondTrackSize = 2;
        int thumbColor = Color.WHITE;
        boolean seekStepSection;
        int bubbleColor = Color.parseColor("#29C449");
        int bubbleTextSize = 14;
        int thumbRadius = 8;
        int thumbRadiusOnDragging = 10;

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder progress(float progress) {
            this.progress = progress;
            return this;
        }

        public ConfigBuilder sectionCount(int sectionCount) {
            this.sectionCount = sectionCount;
            return this;
        }

        public ConfigBuilder trackColor(int trackColor) {
            this.trackColor = trackColor;
            return this;
        }

        public ConfigBuilder trackSize(int dp) {
            this.trackSize = dp;
            return this;
        }

        public ConfigBuilder secondTrackColor(int secondTrackColor) {
            this.secondTrackColor = secondTrackColor;
            return this;
        }

        public ConfigBuilder secondTrackSize(int dp) {
            this.secondTrackSize = dp;
            return this;
        }

        public ConfigBuilder thumbColor(int thumbColor) {
            this.thumbColor = thumbColor;
            return this;
        }

        public ConfigBuilder seekStepSection() {
            this.seekStepSection = true;
            return this;
        }

        public ConfigBuilder bubbleColor(int bubbleColor) {
            this.bubbleColor = bubbleColor;
            return this;
        }

        public ConfigBuilder bubbleTextSize(int sp) {
            this.bubbleTextSize = sp;
            return this;
        }

        public ConfigBuilder thumbRadius(int dp) {
            this.thumbRadius = dp;
            return this;
        }

        public ConfigBuilder thumbRadiusOnDragging(int dp) {
            this.thumbRadiusOnDragging = dp;
            return this;
        }

        public void build() {
            progressFloat = Math.max(min, Math.min(max, progress));
            requestLayout();
            invalidate();
        }
    }

    public boolean isThumbOnDragging;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ConfigBuilder config = new ConfigBuilder();
    private float progressFloat;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 当前配置，改完调用 build() 生效
     */
    public ConfigBuilder getConfigBuilder() {
        config.progress = progressFloat;
        return config;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        progressFloat = Math.max(config.min, Math.min(config.max, progress));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), progressFloat, false);
            listener.getProgressOnFinally(this, getProgress(), progressFloat, false);
        }
    }

    public int getProgress() {
        return Math.round(progressFloat);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float bubbleRadius() {
        return dp(config.bubbleTextSize) * 1.2f;
    }

    private float trackLeft() {
        return getPaddingLeft() + dp(Math.max(config.thumbRadius, config.thumbRadiusOnDragging));
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - dp(Math.max(config.thumbRadius, config.thumbRadiusOnDragging));
    }

    private float thumbX() {
        float range = config.max - config.min;
        float ratio = range <= 0 ? 0 : (progressFloat - config.min) / range;
        return trackLeft() + (trackRight() - trackLeft()) * ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (bubbleRadius() * 2 + dp(4) + dp(Math.max(config.thumbRadius, config.thumbRadiusOnDragging)) * 2)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float thumbRadius = dp(isThumbOnDragging ? config.thumbRadiusOnDragging : config.thumbRadius);
        float cy = getHeight() - getPaddingBottom() - dp(Math.max(config.thumbRadius, config.thumbRadiusOnDragging));
        float left = trackLeft();
        float right = trackRight();
        float x = thumbX();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(config.trackColor);
        paint.setStrokeWidth(dp(config.trackSize));
        canvas.drawLine(x, cy, right, cy, paint);
        paint.setColor(config.secondTrackColor);
        paint.setStrokeWidth(dp(config.secondTrackSize));
        canvas.drawLine(left, cy, x, cy, paint);
        for (int i = 0; config.sectionCount > 0 && i <= config.sectionCount; i++) {
            float tickX = left + (right - left) * i / config.sectionCount;
            paint.setColor(tickX <= x ? config.secondTrackColor : config.trackColor);
            canvas.drawCircle(tickX, cy, dp(config.trackSize) * 1.5f, paint);
        }
        paint.setColor(config.thumbColor);
        paint.setShadowLayer(dp(2), 0, dp(1), 0x33000000);
        canvas.drawCircle(x, cy, thumbRadius, paint);
        paint.clearShadowLayer();
        if (isThumbOnDragging) {
            float bubbleRadius = bubbleRadius();
            float bubbleY = getPaddingTop() + bubbleRadius;
            paint.setColor(config.bubbleColor);
            canvas.drawCircle(x, bubbleY, bubbleRadius, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.bubbleTextSize, getResources().getDisplayMetrics()));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(getProgress()), x, bubbleY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                isThumbOnDragging = true;
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isThumbOnDragging = false;
                if (config.seekStepSection && config.sectionCount > 0) {
                    float step = (config.max - config.min) / config.sectionCount;
                    progressFloat = config.min + Math.round((progressFloat - config.min) / step) * step;
                }
                invalidate();
                if (listener != null) {
                    listener.getProgressOnActionUp(this, getProgress(), progressFloat);
                    listener.onProgressChanged(this, getProgress(), progressFloat, true);
                    listener.getProgressOnFinally(this, getProgress(), progressFloat, true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float x) {
        float width = trackRight() - trackLeft();
        float ratio = width <= 0 ? 0 : Math.max(0f, Math.min(1f, (x - trackLeft()) / width));
        progressFloat = config.min + (config.max - config.min) * ratio;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), progressFloat, true);
        }
    }
}
