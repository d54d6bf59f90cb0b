package com.lorritra.global.widget.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 录音面板的圆形按钮(录音/取消/锁定)：手指移入时放大，激活时底色加深，锁定后保持激活
 */
public class CircleScaleButton extends AppCompatImageView {

    private static final int COLOR_NORMAL = Color.parseColor("#F2F2F2");
    private static final int COLOR_ACTIVE = Color.parseColor("#29C449");
    private static final float SCALE_ENLARGE = 1.3f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean locked;

    public CircleScaleButton(Context context) {
        this(context, null);
    }

    public CircleScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(COLOR_NORMAL);
        setScaleType(ScaleType.CENTER);
    }

    public void updateBntScale(boolean enlarge) {
        float scale = enlarge ? SCALE_ENLARGE : 1f;
        animate().scaleX(scale).scaleY(scale).setDuration(150).start();
        if (enlarge) {
            setBackgroundActive(true);
        } else if (!locked) {
            setBackgroundActive(false);
        }
    }

    public void setBackgroundActive(boolean active) {
        paint.setColor(active ? COLOR_ACTIVE : COLOR_NORMAL);
        invalidate();
    }

    /**
     * 锁定录音：按钮保持激活色
     */
    public void updateLockUI() {
        locked = true;
        updateBntScale(false);
        setBackgroundActive(true);
    }

    /**
     * 锁定后录音按钮变为"点击发送"，弹一下提示
     */
    public void playSendAnimation() {
        setBackgroundActive(true);
        animate().scaleX(1.15f).scaleY(1.15f).setDuration(120)
                .withEndAction(() -> animate().scaleX(1f).scaleY(1f).setDuration(120).start())
                .start();
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility != VISIBLE && paint != null) {
            locked = false;
            setBackgroundActive(false);
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        super.onDraw(canvas);
    }
}
