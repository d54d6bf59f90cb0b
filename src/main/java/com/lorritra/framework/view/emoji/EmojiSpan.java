package com.lorritra.framework.view.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * 按表情尺寸绘制表情字符(没有表情图片，直接画字符)
 */
public class EmojiSpan extends ReplacementSpan {
    private final float mSize;

    public EmojiSpan(float size) {
        mSize = size;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float textSize = paint.getTextSize();
        paint.setTextSize(mSize);
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        int width = Math.round(paint.measureText(text, start, end));
        paint.setTextSize(textSize);
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float textSize = paint.getTextSize();
        paint.setTextSize(mSize);
        canvas.drawText(text, start, end, x, y, paint);
        paint.setTextSize(textSize);
    }
}
