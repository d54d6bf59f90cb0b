package com.lorritra.global.manager;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.lorritra.framework.manager.AudioFocusManager;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.utils.mediahelper.MediaInfo;
import com.lorritra.global.utils.mediahelper.MediaStatus;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 动态语音的播放（同一时间只播一条），播放进度和播放结束通知给监听
 */
public class MomentVoiceManager {

    private static final int PROGRESS_INTERVAL_MS = 200;

    private static final MomentVoiceManager instance = new MomentVoiceManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<EventListener> mListeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mPlayer;
    private MediaInfo mMediaInfo;
    private boolean mPaused;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPlayer.isPlaying()) {
                int position = mPlayer.getCurrentPosition();
                for (EventListener listener : mListeners) {
                    listener.onPositionChanged(mMediaInfo, position);
                }
                mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public static MomentVoiceManager getInstance() {
        return instance;
    }

    public void addEventListener(EventListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeEventListener(EventListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 播放一条语音；正在播放的同一条语音再次调用时暂停，暂停后再调用时继续
     */
    public void play(MediaInfo mediaInfo) {
        if (mPlayer != null && mediaInfo == mMediaInfo) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                mPaused = true;
                mHandler.removeCallbacks(mProgressTask);
                mediaInfo.getMediaStatus().setStatus(MediaStatus.PAUSE);
                AudioFocusManager.getInstance(AppUtils.getApplication()).abandonAudioFocus();
            } else if (mPaused) {
                start();
            }
            return;
        }
        clear();
        mMediaInfo = mediaInfo;
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(mp -> {
            mediaInfo.setTotalDuration(mp.getDuration());
            start();
        });
        mPlayer.setOnCompletionListener(mp -> clear());
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            LogUtil.e("MomentVoiceManager", "play error " + what + "/" + extra);
            clear();
            mediaInfo.getMediaStatus().setStatus(MediaStatus.ERROR);
            return true;
        });
        try {
            mediaInfo.getMediaStatus().setStatus(MediaStatus.LOADING);
            mPlayer.setDataSource(mediaInfo.getLocalUrl());
            mPlayer.prepareAsync();
        } catch (IOException e) {
            LogUtil.e("MomentVoiceManager", "cannot play " + mediaInfo.getLocalUrl() + ": " + e.getMessage());
            clear();
            mediaInfo.getMediaStatus().setStatus(MediaStatus.ERROR);
        }
    }

    private void start() {
        AudioFocusManager.getInstance(AppUtils.getApplication()).requestAudioFocus();
        mPlayer.start();
        mPaused = false;
        mMediaInfo.getMediaStatus().setStatus(MediaStatus.PLAYING);
        mHandler.post(mProgressTask);
    }

    /**
     * 停止并释放播放器，正在播放的语音通知为播放结束
     */
    public void clear() {
        mHandler.removeCallbacks(mProgressTask);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            AudioFocusManager.getInstance(AppUtils.getApplication()).abandonAudioFocus();
        }
        MediaInfo mediaInfo = mMediaInfo;
        mMediaInfo = null;
        mPaused = false;
        if (mediaInfo != null) {
            mediaInfo.getMediaStatus().setStatus(MediaStatus.COMPLETE);
            for (EventListener listener : mListeners) {
                listener.onCompleted(mediaInfo);
            }
        }
    }

    public interface EventListener {

        /**
         * @param position 播放位置（毫秒）
         */
        void onPositionChanged(MediaInfo info, int position);

        void onCompleted(MediaInfo info);
    }
}
