package com.lorritra.imui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 语音条：按音频数据画竖条波形，已播放部分用 outerColor，未播放部分用 innerColor
 */
public class SeekBarWaveformView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarWidth;
    private final float mBarStep;
    private int mInnerColor = 0x4D000000;
    private int mOuterColor = 0xFF8C8C8C;
    private byte[] mWaveform = new byte[0];
    private int mProgress;

    public SeekBarWaveformView(Context context) {
        this(context, null);
    }

    public SeekBarWaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarWaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mBarWidth = 2 * density;
        mBarStep = 3 * density;
    }

    public void setInnerColor(int color) {
        mInnerColor = color;
        invalidate();
    }

    public void setOuterColor(int color) {
        mOuterColor = color;
        invalidate();
    }

    public void setWaveform(byte[] waveform) {
        mWaveform = waveform != null ? waveform : new byte[0];
        invalidate();
    }

    /**
     * @param progress 已播放百分比 0~100
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = (int) ((getWidth() - getPaddingLeft() - getPaddingRight()) / mBarStep);
        if (count <= 0) {
            return;
        }
        float[] levels = levels(count);
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = getPaddingTop() + height / 2f;
        int played = Math.round(count * mProgress / 100f);
        for (int i = 0; i < count; i++) {
            float barHeight = Math.max(mBarWidth, height * levels[i]);
            float left = getPaddingLeft() + i * mBarStep;
            mPaint.setColor(i < played ? mOuterColor : mInnerColor);
            canvas.drawRoundRect(left, centerY - barHeight / 2f, left + mBarWidth, centerY + barHeight / 2f,
                    mBarWidth / 2f, mBarWidth / 2f, mPaint);
        }
    }

    // 把数据分成 count 段，每段取平均幅度，按最大一段归一到 0~1
    private float[] levels(int count) {
        float[] levels = new float[count];
        if (mWaveform.length == 0) {
            return levels;
        }
        float max = 0;
        for (int i = 0; i < count; i++) {
            int from = (int) ((long) mWaveform.length * i / count);
            int to = Math.max(from + 1, (int) ((long) mWaveform.length * (i + 1) / count));
            long sum = 0;
            for (int j = from; j < to && j < mWaveform.length; j++) {
                sum += Math.abs(mWaveform[j]);
            }
            levels[i] = sum / (float) (to - from);
            max = Math.max(max, levels[i]);
        }
        for (int i = 0; i < count && max > 0; i++) {
            levels[i] /= max;
        }
        return levels;
    }
}
