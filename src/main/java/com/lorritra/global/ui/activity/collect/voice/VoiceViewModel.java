/*
 * Wraps one voice message for the list with per-item display state. It holds a duration filled in
 * by the presenter, plus playing and double-speed flags that start false.
 */
package com.lorritra.global.ui.activity.collect.voice;

import com.lorritra.global.model.bean.im.MyMessage;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class VoiceViewModel {

    /**
     * One formatter is shared by all instances. Dates print as two-digit month and day, so the
     * fifth of March becomes 03-05.
     */
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd", Locale.US);

    private MyMessage myMessage;
    private long duration;
    private boolean isPlaying;
    private boolean is2xSpeed;

    public VoiceViewModel(MyMessage myMessage) {
        this.myMessage = myMessage;
    }

    public String getSendDate() {
        return simpleDateFormat.format(myMessage.getCreatedAt());
    }

    public MyMessage getMyMessage() {
        return myMessage;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isIs2xSpeed() {
        return is2xSpeed;
    }

    public void setIs2xSpeed(boolean is2xSpeed) {
        this.is2xSpeed = is2xSpeed;
    }
}
