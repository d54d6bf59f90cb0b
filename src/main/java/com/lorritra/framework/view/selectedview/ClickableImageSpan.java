package com.lorritra.framework.view.selectedview;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * 可点击的图片 span，由 CustomLinkMovementMethod 分发点击
 */
public abstract class ClickableImageSpan extends ImageSpan {

    public ClickableImageSpan(Drawable drawable) {
        super(drawable);
    }

    public abstract void onClick(View widget);

    public void onClickUp(View widget) {
    }

    public void onClickDown(View widget) {
    }
}
