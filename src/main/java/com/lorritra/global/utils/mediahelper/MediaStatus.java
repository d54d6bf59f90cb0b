/*
 * Holds one playback state as one of the int constants below. isLoadingOrPlaying counts LOADING,
 * LOADED and PLAYING as busy, and ERROR, IDLE, PAUSE and COMPLETE as not.
 */
package com.lorritra.global.utils.mediahelper;

/**
 * 音频状态描述
 */
public class MediaStatus {
    public static final int ERROR = -1;//出错
    public static final int IDLE = 0;//空闲状态
    public static final int LOADING = 1;//资源加载中
    public static final int LOADED = 2;//资源加载完成
    public static final int PLAYING = 3;//播放中
    public static final int PAUSE = 4;//暂停
    public static final int COMPLETE = 5;//播放完成
    /**
     * Defaults to 0, which is IDLE, until setStatus is called.
     */
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isLoadingOrPlaying() {
        return status == LOADING || status == LOADED || status == PLAYING;
    }
}
