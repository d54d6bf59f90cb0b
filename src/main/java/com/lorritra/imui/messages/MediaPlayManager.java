package com.lorritra.imui.messages;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.imui.commons.models.VoicePlayCallBack;

/**
 * 播放语音消息，同一时间只放一条
 */
public class MediaPlayManager {

    private static final long PROGRESS_INTERVAL = 100;
    private static MediaPlayManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private VoicePlayCallBack mCallBack;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPlayer.isPlaying()) {
                int duration = mPlayer.getDuration();
                if (mCallBack != null && duration > 0) {
                    mCallBack.onProgress(mPlayer.getCurrentPosition() / (float) duration);
                }
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private MediaPlayManager() {
    }

    public static synchronized MediaPlayManager getInstance() {
        if (sInstance == null) {
            sInstance = new MediaPlayManager();
        }
        return sInstance;
    }

    /**
     * 停掉正在放的语音，开始放 path(本地路径或网络地址)
     */
    public void play(String path, VoicePlayCallBack callBack, MediaPlayer.OnPreparedListener onPrepared,
                     MediaPlayer.OnCompletionListener onCompletion) {
        stop();
        mCallBack = callBack;
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(mp -> {
            mp.start();
            mHandler.post(mProgressTask);
            if (onPrepared != null) {
                onPrepared.onPrepared(mp);
            }
        });
        MediaPlayer.OnCompletionListener finish = mp -> {
            release();
            if (onCompletion != null) {
                onCompletion.onCompletion(mp);
            }
            if (callBack != null) {
                callBack.onProgress(0);
            }
        };
        player.setOnCompletionListener(finish);
        player.setOnErrorListener((mp, what, extra) -> {
            LogUtil.e("MediaPlayManager", "play error " + what + "/" + extra);
            finish.onCompletion(mp);
            return true;
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            LogUtil.e("MediaPlayManager", "cannot play " + path, e);
            finish.onCompletion(player);
        }
    }

    public void stop() {
        VoicePlayCallBack callBack = mCallBack;
        release();
        if (callBack != null) {
            callBack.onProgress(0);
        }
    }

    public void setSpeed(float speed) {
        if (mPlayer == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            boolean playing = mPlayer.isPlaying();
            mPlayer.setPlaybackParams(mPlayer.getPlaybackParams().setSpeed(speed));
            if (!playing) {
                // setPlaybackParams 会让暂停的播放器开始播放
                mPlayer.pause();
            }
        } catch (IllegalStateException e) {
            LogUtil.e("MediaPlayManager", "set speed", e);
        }
    }

    private void release() {
        mHandler.removeCallbacks(mProgressTask);
        mCallBack = null;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 音频文件时长(毫秒)，读不出时为 0
     */
    public static long getAudioFileVoiceTime(String path) {
        if (path == null || path.isEmpty()) {
            return 0;
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepare();
            return mp.getDuration();
        } catch (Exception e) {
            LogUtil.e("MediaPlayManager", "cannot read duration of " + path, e);
            return 0;
        } finally {
            mp.release();
        }
    }
}
