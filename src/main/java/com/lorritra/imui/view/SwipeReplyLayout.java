package com.lorritra.imui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 消息左滑回复：内容跟手左移，松手时移过阈值就回调，然后弹回
 */
public class SwipeReplyLayout extends FrameLayout {

    private final int mTouchSlop;
    private final float mMaxOffset;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    private OnSwipeReplyListener mListener;

    public SwipeReplyLayout(Context context) {
        this(context, null);
    }

    public SwipeReplyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeReplyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMaxOffset = 72 * getResources().getDisplayMetrics().density;
    }

    public void setOnSwipeReplyListener(OnSwipeReplyListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mSwiping) {
            mSwiping = isSwipe(ev);
        }
        return mSwiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mListener == null) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && !mSwiping) {
            mSwiping = isSwipe(ev);
        }
        if (!mSwiping) {
            return true;
        }
        View content = getChildAt(0);
        float offset = Math.max(-mMaxOffset, Math.min(0, ev.getX() - mDownX));
        if (action == MotionEvent.ACTION_MOVE) {
            content.setTranslationX(offset);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mSwiping = false;
            content.animate().translationX(0).setDuration(150).start();
            if (action == MotionEvent.ACTION_UP && offset <= -mMaxOffset / 2) {
                mListener.onSwipeReply();
            }
        }
        return true;
    }

    private boolean isSwipe(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (mListener != null && dx < -mTouchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    public interface OnSwipeReplyListener {
        void onSwipeReply();
    }
}
