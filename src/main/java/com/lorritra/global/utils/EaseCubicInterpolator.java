package com.lorritra.global.utils;

import android.view.animation.Interpolator;

/**
 * 三次贝塞尔缓动插值器，控制点 (x1,y1) (x2,y2)，同 CSS cubic-bezier
 */
public class EaseCubicInterpolator implements Interpolator {

    private final float x1, y1, x2, y2;

    public EaseCubicInterpolator(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f) return 0f;
        if (input >= 1f) return 1f;
        // 二分查找使曲线 x(t) = input 的参数 t，再取 y(t)
        float low = 0f, high = 1f, t = input;
        for (int i = 0; i < 24; i++) {
            t = (low + high) / 2;
            if (bezier(t, x1, x2) < input) {
                low = t;
            } else {
                high = t;
            }
        }
        return bezier(t, y1, y2);
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }
}
