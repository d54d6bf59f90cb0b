package com.lorritra.imui.commons.models;

/**
 * 语音播放进度回调
 */
public interface VoicePlayCallBack {

    /**
     * @param progress 已播放的比例 0~1，播放结束或停止时回到 0
     */
    void onProgress(float progress);
}
