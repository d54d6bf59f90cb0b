package com.lorritra.global.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

/**
 * 资料页(个人/群)的滚动容器：在顶部继续下拉时拉高头部区域并放大头像，松手回弹；
 * 名字滚到标题栏下面时在标题栏显示标题
 */
public class InfoScrollView extends NestedScrollView {

    private static final float PULL_RATIO = 0.5f;

    private View pullZoomView;
    private View zoomHeaderView;
    private View nameView;
    private TopBarView headerView;
    private int originalHeight = -1;
    private float downY = -1;
    private final int[] location = new int[2];

    public InfoScrollView(Context context) {
        this(context, null);
    }

    public InfoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setPullZoomView(View pullZoomView) {
        this.pullZoomView = pullZoomView;
    }

    public void setZoomHeaderView(View zoomHeaderView) {
        this.zoomHeaderView = zoomHeaderView;
    }

    public void setNameView(View nameView) {
        this.nameView = nameView;
    }

    public void setHeaderView(TopBarView headerView) {
        this.headerView = headerView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (nameView == null || headerView == null) {
            return;
        }
        nameView.getLocationInWindow(location);
        int nameBottom = location[1] + nameView.getHeight();
        headerView.getLocationInWindow(location);
        int headerBottom = location[1] + headerView.getHeight();
        headerView.getTv_title().setVisibility(nameBottom < headerBottom ? VISIBLE : INVISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullZoomView != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        if (downY < 0) {
                            downY = ev.getY();
                        }
                        float pull = (ev.getY() - downY) * PULL_RATIO;
                        if (pull > 0) {
                            zoom(pull);
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    downY = -1;
                    reset();
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void zoom(float pull) {
        if (originalHeight < 0) {
            originalHeight = pullZoomView.getHeight();
        }
        ViewGroup.LayoutParams lp = pullZoomView.getLayoutParams();
        lp.height = (int) (originalHeight + pull);
        pullZoomView.setLayoutParams(lp);
        if (zoomHeaderView != null && originalHeight > 0) {
            float scale = 1 + pull / originalHeight;
            zoomHeaderView.setScaleX(scale);
            zoomHeaderView.setScaleY(scale);
        }
    }

    private void reset() {
        if (originalHeight < 0 || pullZoomView.getHeight() <= originalHeight) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(pullZoomView.getHeight() - originalHeight, 0);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> zoom((float) animation.getAnimatedValue()));
        animator.start();
    }
}
