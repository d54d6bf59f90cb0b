package com.lorritra.framework.view.selectedview;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的文字 span，按下/抬起时由 CustomLinkMovementMethod 通知(用于按下高亮)
 */
public abstract class MyClickableSpan extends ClickableSpan {

    public abstract void onClickUp(View widget);

    public abstract void onClickDown(View widget);
}
