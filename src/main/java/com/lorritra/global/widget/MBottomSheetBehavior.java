package com.lorritra.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lorritra.framework.utils.AppUtils;

/**
 * 地图选点页的底部列表：收起时露出 108dp，状态值同 BottomSheetBehavior(1 拖动 2 回弹 3 展开 4 收起 5 隐藏)
 */
public class MBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    private static final int PEEK_HEIGHT_DP = 108;

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    private BottomSheetBehavior.BottomSheetCallback current;

    public MBottomSheetBehavior() {
        setPeekHeight(AppUtils.dip2px(PEEK_HEIGHT_DP));
    }

    public MBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPeekHeight(AppUtils.dip2px(PEEK_HEIGHT_DP));
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        if (current != null) {
            removeBottomSheetCallback(current);
        }
        current = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                callback.onStateChanged(bottomSheet, newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                callback.onSlide(bottomSheet, slideOffset);
            }
        };
        addBottomSheetCallback(current);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static <V extends View> MBottomSheetBehavior<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)
                || !(((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof MBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with MBottomSheetBehavior");
        }
        return (MBottomSheetBehavior<V>) ((CoordinatorLayout.LayoutParams) params).getBehavior();
    }
}
