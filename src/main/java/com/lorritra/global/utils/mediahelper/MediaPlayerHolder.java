/*
 * Wraps one Android MediaPlayer, reports its state, duration and position to a MediaPlayMonitor,
 * and while playing sends the current position on each progress tick. loadMedia creates the player
 * if needed, resets it and prepares the url asynchronously. The prepared callback then reports the
 * duration, position 0 and LOADED, after which play can start it. play requests audio focus and
 * restarts progress ticks. Pause, completion, reset and release stop the ticks, and pause and
 * release also give up audio focus. One player is reused across loads until release nulls it.
 */
package com.lorritra.global.utils.mediahelper;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.lorritra.framework.manager.AudioFocusManager;
import com.lorritra.framework.utils.AppUtils;

import java.io.IOException;

public class MediaPlayerHolder implements PlayerAdapterListener {

    private String TAG = MediaPlayerHolder.class.getSimpleName();

    private MediaPlayer mMediaPlayer;
    private MediaPlayMonitor mediaPlayMonitor;
    /**
     * Last non-empty url given to loadMedia; reset reloads it.
     */
    private String musiUrl;
    /**
     * 更新播放进度
     */
    private MediaPlayProgressMonitor mediaPlayProgressMonitor = new MediaPlayProgressMonitor();

    public MediaPlayerHolder() {
        // Runs on the monitor's background thread and reports only while the player is playing. A
        // failing getCurrentPosition is caught so that it cannot cancel later ticks of the
        // fixed-rate schedule.
        mediaPlayProgressMonitor.setProgressListener(() -> {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                try {
                    int currentPosition = mMediaPlayer.getCurrentPosition();
                    if (mediaPlayMonitor != null) {
                        mediaPlayMonitor.onPositionChanged(currentPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initializeMediaPlayer() {
        // Listeners are attached once per player instance; after release nulls the player, the
        // next call builds a new one with fresh listeners.
        if (mMediaPlayer != null) return;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Ticks stop before COMPLETE is reported, so no position arrives after completion.
                mediaPlayProgressMonitor.endMonitoring();
                if (mediaPlayMonitor != null) {
                    mediaPlayMonitor.onStateChanged(MediaStatus.COMPLETE);
                }
            }
        });
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // With no monitor set, preparation still finishes but nothing is reported.
                if (mediaPlayMonitor == null) return;
                mediaPlayMonitor.onTotalDuration(mMediaPlayer.getDuration());
                mediaPlayMonitor.onPositionChanged(0);
                mediaPlayMonitor.onStateChanged(MediaStatus.LOADED);
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mediaPlayMonitor != null) {
                    mediaPlayMonitor.onStateChanged(MediaStatus.ERROR);
                }

                Log.d(TAG, "OnError - Error code: " + what + " Extra code: " + extra);
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                        Log.d(TAG, "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                        break;
                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                        Log.d(TAG, "MEDIA_ERROR_SERVER_DIED");
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        Log.d(TAG, "MEDIA_ERROR_TIMED_OUT");
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        Log.d(TAG, "MEDIA_ERROR_UNKNOWN");
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        Log.d(TAG, "MEDIA_ERROR_UNSUPPORTED");
                        break;
                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        Log.d(TAG, "MEDIA_ERROR_MALFORMED");
                        break;
                    case MediaPlayer.MEDIA_ERROR_IO:
                        Log.d(TAG, "MEDIA_ERROR_IO");
                        break;
                }
                // extra is matched against MEDIA_INFO constants; an unmatched value appears only
                // in the raw log line above.
                switch (extra) {
                    case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                        Log.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING");
                        break;
                    case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                        Log.d(TAG, "MEDIA_INFO_NOT_SEEKABLE");
                        break;
                    case MediaPlayer.MEDIA_INFO_UNKNOWN:
                        Log.d(TAG, "MEDIA_INFO_UNKNOWN");
                        break;
                    case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                        Log.d(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        Log.d(TAG, "MEDIA_INFO_BUFFERING_START");
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        Log.d(TAG, "MEDIA_INFO_BUFFERING_END");
                        break;
                    case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                        Log.d(TAG, "MEDIA_INFO_METADATA_UPDATE");
                        break;
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        Log.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
                        break;
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
    }

    @Override
    public void loadMedia(String url) {
        // A null or empty url is ignored, leaving the player, saved url and state unchanged.
        if (TextUtils.isEmpty(url)) {
            Log.i(TAG, "地址为空");
            return;
        }
        if (mediaPlayMonitor != null) {
            // LOADING is sent before the player is touched, so the monitor gets it even when
            // setDataSource then fails.
            mediaPlayMonitor.onStateChanged(MediaStatus.LOADING);
        }
        musiUrl = url;
        initializeMediaPlayer();
        try {
            // Resetting returns the reused player to its idle state, where setDataSource is
            // allowed; a second load on the same instance needs this.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            if (mediaPlayMonitor != null) {
                mediaPlayMonitor.onStateChanged(MediaStatus.ERROR);
            }
        }
    }

    @Override
    public void release() {
        AudioFocusManager.getInstance(AppUtils.getApplication()).abandonAudioFocus();

        // Ticks stop before the player is freed, so no tick queries a released player. COMPLETE is
        // reported even when no player existed.
        mediaPlayProgressMonitor.endMonitoring();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mediaPlayMonitor != null) {
            mediaPlayMonitor.onStateChanged(MediaStatus.COMPLETE);
        }
    }

    @Override
    public boolean isPlaying() {
        // No player counts as not playing.
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void play() {
        // Does nothing without a player or while it is already playing, so repeated calls neither
        // request focus again nor restart ticks.
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {

            AudioFocusManager.getInstance(AppUtils.getApplication()).requestAudioFocus();

            mMediaPlayer.start();
            if (mediaPlayMonitor != null) {
                mediaPlayMonitor.onStateChanged(MediaStatus.PLAYING);
            }
            // The executor must be rebuilt because pause, completion or an earlier endMonitoring
            // shut it down, and startMonitoring needs a live one.
            mediaPlayProgressMonitor.reset();
            mediaPlayProgressMonitor.startMonitoring();
        }
    }


    @Override
    public void reset() {
        if (mMediaPlayer != null) {
            // With a player, the last url is loaded again from the start, so LOADING and later
            // LOADED follow. Without one, only the ticks and position are cleared.
            loadMedia(musiUrl);
        }
        mediaPlayProgressMonitor.endMonitoring();
        if (mediaPlayMonitor != null) {
            mediaPlayMonitor.onPositionChanged(0);
        }
    }


    @Override
    public void pause() {
        // Focus is given up and PAUSE reported only when the player was actually playing, but the
        // ticks stop in every case.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {

            AudioFocusManager.getInstance(AppUtils.getApplication()).abandonAudioFocus();

            mMediaPlayer.pause();
            if (mediaPlayMonitor != null) {
                mediaPlayMonitor.onStateChanged(MediaStatus.PAUSE);
            }
        }
        mediaPlayProgressMonitor.endMonitoring();
    }

    @Override
    public void seekTo(int position) {
        // Position is in milliseconds; this is a no-op without a player and reports no state
        // change.
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(position);
        }
    }


    public void setMediaPlayMonitor(MediaPlayMonitor mediaPlayMonitor) {
        this.mediaPlayMonitor = mediaPlayMonitor;
    }
}
