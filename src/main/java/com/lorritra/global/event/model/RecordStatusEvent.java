package com.lorritra.global.event.model;

/**
 * 录音状态：开始录音 true，结束/取消 false
 */
public class RecordStatusEvent {
    public boolean isRecording;

    public RecordStatusEvent(boolean isRecording) {
        this.isRecording = isRecording;
    }
}
