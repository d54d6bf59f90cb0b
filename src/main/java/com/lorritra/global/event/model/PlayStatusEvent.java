package com.lorritra.global.event.model;

/**
 * 语音播放状态；开始录音时发出 stop=true 让正在播放的语音停止
 */
public class PlayStatusEvent {
    public boolean stop;

    public PlayStatusEvent(boolean stop) {
        this.stop = stop;
    }
}
