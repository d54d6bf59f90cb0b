/*
 * Holds one media item's id, local and remote addresses, playback state and total duration, and
 * decides whether it may be started: playAble needs a non-empty uuid and local address and a state
 * that is not loading, loaded or playing.
 */
package com.lorritra.global.utils.mediahelper;

import android.text.TextUtils;

public class MediaInfo {
    private String uuid;
    private String remoteUrl;
    private String localUrl;
    private MediaStatus mediaStatus;
    private int totalDuration;

    /**
     * A new item starts IDLE with duration 0, so playAble is true as soon as both strings are
     * non-empty.
     */
    public MediaInfo(String uuid, String remoteUrl, String localUrl) {
        this.uuid = uuid;
        this.remoteUrl = remoteUrl;
        this.localUrl = localUrl;
        mediaStatus = new MediaStatus();
        mediaStatus.setStatus(MediaStatus.IDLE);
        totalDuration = 0;
    }

    public String getUuid() {
        return uuid;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    /**
     * For example, a set uuid and local address with state PAUSE gives true, but with state LOADED
     * gives false.
     */
    public boolean playAble() {
        return !TextUtils.isEmpty(getUuid())
                && !TextUtils.isEmpty(getLocalUrl()) && !getMediaStatus().isLoadingOrPlaying();
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    /**
     * 设置时长
     */
    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }
}
