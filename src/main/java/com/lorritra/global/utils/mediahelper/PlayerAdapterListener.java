package com.lorritra.global.utils.mediahelper;

/**
 * 播放器操作
 */
public interface PlayerAdapterListener {

    void loadMedia(String url);

    void release();

    /**
     * The only query here. Every other method is a command with no result.
     */
    boolean isPlaying();

    void play();

    void reset();

    void pause();

    void seekTo(int position);
}
