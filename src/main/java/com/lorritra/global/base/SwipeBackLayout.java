package com.lorritra.global.base;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 侧滑返回：从设定的边缘（默认左边）拖动页面，拖过三分之一或快速滑动即关闭页面
 */
public class SwipeBackLayout extends FrameLayout {

    private final Activity mActivity;
    private final ViewDragHelper mDragHelper;
    private View mContentView;
    private int mEdgeFlags = ViewDragHelper.EDGE_LEFT;
    private boolean mEnable = true;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        mActivity = activity;
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(mEdgeFlags);
    }

    /**
     * 把页面的内容移到本布局里
     */
    public void attachToActivity() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        mContentView = decor.getChildAt(0);
        decor.removeView(mContentView);
        addView(mContentView);
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * @param edgeFlags ViewDragHelper.EDGE_LEFT / EDGE_BOTTOM
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlags = edgeFlags;
        mDragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mEnable && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private boolean tracks(int edge) {
        return (mEdgeFlags & edge) != 0;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mContentView && mDragHelper.isEdgeTouched(mEdgeFlags, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return tracks(ViewDragHelper.EDGE_LEFT) ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return tracks(ViewDragHelper.EDGE_BOTTOM) ? getHeight() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return tracks(ViewDragHelper.EDGE_LEFT) ? Math.max(0, Math.min(left, getWidth())) : 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return tracks(ViewDragHelper.EDGE_BOTTOM) ? Math.min(0, Math.max(top, -getHeight())) : 0;
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            float minVel = mDragHelper.getMinVelocity() * 4;
            int left = 0;
            int top = 0;
            if (tracks(ViewDragHelper.EDGE_LEFT) && (xvel > minVel || child.getLeft() > getWidth() / 3)) {
                left = getWidth();
            }
            if (tracks(ViewDragHelper.EDGE_BOTTOM) && (yvel < -minVel || -child.getTop() > getHeight() / 3)) {
                top = -getHeight();
            }
            mDragHelper.settleCapturedViewAt(left, top);
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            boolean out = (left > 0 && left >= getWidth()) || (top < 0 && top <= -getHeight());
            if (out && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }
    }
}
