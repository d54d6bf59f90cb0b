package com.lorritra.global.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorritra.global.R;

/**
 * 验证码重发倒计时按钮。sent 为 true 表示验证码已发出：按钮开始(或继续)60 秒倒计时，期间不可点击；
 * 倒计时跨页面保留，clear() 清除。每秒检查一次状态，验证码发出后页面只需设 sent = true
 */
public class TimerButton extends AppCompatTextView {

    private static final long COUNT_DOWN = 60_000L;

    /**
     * Static so the countdown carries over between pages and button instances.
     */
    public static boolean sent;
    private static long endTime;

    private final Runnable tick = this::update;

    public TimerButton(Context context) {
        this(context, null);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        update();
    }

    public static void clear() {
        sent = false;
        endTime = 0;
    }

    private void update() {
        // Drops any pending tick so calls from the constructor and onAttachedToWindow don't start
        // two loops.
        removeCallbacks(tick);
        long now = SystemClock.elapsedRealtime();
        // endTime is set on the first tick after sent turns true, so the countdown starts within a
        // second of it.
        if (sent && endTime == 0) {
            endTime = now + COUNT_DOWN;
        }
        if (sent && now < endTime) {
            setEnabled(false);
            // Remaining time rounds up: 59001 ms shows 60 and 1 ms shows 1, never 0.
            setText(getResources().getString(R.string.widget_resend_code_in, (int) ((endTime - now + 999) / 1000)));
        } else {
            // At expiry sent is reset, so the next send starts a fresh 60 seconds.
            if (endTime != 0) {
                sent = false;
                endTime = 0;
            }
            setEnabled(true);
            setText(R.string.widget_resend_code);
        }
        // Keeps ticking while enabled too, to notice sent being set.
        postDelayed(tick, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
