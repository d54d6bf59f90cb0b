package com.lorritra.global.widget.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音按钮外圈：半径随音量(分贝)变化，平滑过渡
 */
public class RecordCircle2 extends View {

    private static final float MAX_DB = 90f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float amplitude;
    private float target;

    public RecordCircle2(Context context) {
        this(context, null);
    }

    public RecordCircle2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#3329C449"));
    }

    public void setAmplitude(int db) {
        target = Math.max(0f, Math.min(1f, db / MAX_DB));
        if (db == 0) {
            amplitude = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        amplitude += (target - amplitude) * 0.3f;
        if (amplitude < 0.01f) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * (0.6f + 0.4f * amplitude), paint);
        if (Math.abs(target - amplitude) > 0.01f) {
            postInvalidateOnAnimation();
        }
    }
}
