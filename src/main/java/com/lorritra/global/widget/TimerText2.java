package com.lorritra.global.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * 录音计时：显示已录时长，红点闪烁；到最长时长时回调 OnRecordEndListener
 */
public class TimerText2 extends AppCompatTextView {

    public interface OnRecordEndListener {
        void onRecordEnd(View v);
    }

    private static final int MAX_SECONDS = 60;

    private ImageView record_dot;
    private OnRecordEndListener onRecordEndListener;
    private long startTime;
    private final Runnable tick = this::tick;

    public TimerText2(Context context) {
        this(context, null);
    }

    public TimerText2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecord_dot(ImageView record_dot) {
        this.record_dot = record_dot;
    }

    public void setOnRecordEndListener(OnRecordEndListener onRecordEndListener) {
        this.onRecordEndListener = onRecordEndListener;
    }

    public void startTimer() {
        startTime = SystemClock.elapsedRealtime();
        tick();
    }

    public void stopTimer() {
        removeCallbacks(tick);
        if (record_dot != null) {
            record_dot.setVisibility(VISIBLE);
        }
    }

    private void tick() {
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        int seconds = (int) (elapsed / 1000);
        setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        if (record_dot != null) {
            record_dot.setVisibility(elapsed / 500 % 2 == 0 ? VISIBLE : INVISIBLE);
        }
        if (seconds >= MAX_SECONDS) {
            stopTimer();
            if (onRecordEndListener != null) {
                onRecordEndListener.onRecordEnd(this);
            }
            return;
        }
        postDelayed(tick, 500 - elapsed % 500);
    }
}
