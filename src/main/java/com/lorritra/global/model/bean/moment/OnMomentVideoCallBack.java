package com.lorritra.global.model.bean.moment;

/**
 * 动态卡片中视频的播放控制
 */
public interface OnMomentVideoCallBack {
    void onStart();

    void onStop();
}
