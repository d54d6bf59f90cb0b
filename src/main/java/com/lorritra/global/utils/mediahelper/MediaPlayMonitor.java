package com.lorritra.global.utils.mediahelper;

/**
 * 播放状态/进度回调，state 取 {@link MediaStatus} 的值
 */
public interface MediaPlayMonitor {

    /**
     * state comes from MediaStatus. Position and duration arrive separately through the two
     * callbacks below.
     */
    void onStateChanged(int state);

    void onPositionChanged(int position);

    void onTotalDuration(int duration);
}
