package com.lorritra.imui.messages;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.lorritra.imui.commons.models.IMessage;

/**
 * 消息列表共用的播放状态：正在播放的语音消息、播放监听、听筒/扬声器、文件自动下载
 */
public class ViewHolderController {

    private static ViewHolderController sInstance;

    private IMessage mPlayingMessage;
    private boolean mFileAutoPlay;
    private OnPreparedListener mPreparedListener;
    private OnCurrentPositionListener mPositionListener;
    private OnCompletionListener mCompletionListener;

    private ViewHolderController() {
    }

    public static synchronized ViewHolderController getInstance() {
        if (sInstance == null) {
            sInstance = new ViewHolderController();
        }
        return sInstance;
    }

    public void playVoice(IMessage message, String path) {
        stopVoice();
        mPlayingMessage = message;
        MediaPlayManager.getInstance().play(path, progress -> {
            if (message.getProgressCallBack() != null) {
                message.getProgressCallBack().onProgress(progress);
            }
            if (mPositionListener != null) {
                mPositionListener.onCurrentPosition(progress);
            }
        }, mp -> {
            if (mPreparedListener != null) {
                mPreparedListener.onPrepared();
            }
        }, mp -> {
            if (mPlayingMessage == message) {
                mPlayingMessage = null;
            }
            if (mCompletionListener != null) {
                mCompletionListener.onCompletion();
            }
        });
    }

    public void stopVoice() {
        mPlayingMessage = null;
        MediaPlayManager.getInstance().stop();
    }

    public boolean isPlaying(IMessage message) {
        return mPlayingMessage != null && message != null
                && TextUtils.equals(mPlayingMessage.getMsgLocalId(), message.getMsgLocalId());
    }

    public void changePlayerSpeed(float speed) {
        MediaPlayManager.getInstance().setSpeed(speed);
    }

    /**
     * @param type 0 扬声器, 1 关闭扬声器, 其他 听筒
     */
    public void setAudioPlayByEarPhone(int type, Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (type == 0) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        } else if (type == 1) {
            audioManager.setSpeakerphoneOn(false);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    public boolean isFileAutoPlay() {
        return mFileAutoPlay;
    }

    public void setFileAutoPlay(boolean fileAutoPlay) {
        mFileAutoPlay = fileAutoPlay;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setOnCurrentPositionListener(OnCurrentPositionListener listener) {
        mPositionListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCurrentPositionListener {
        /**
         * @param progress 已播放的比例 0~1
         */
        void onCurrentPosition(float progress);
    }

    public interface OnCompletionListener {
        void onCompletion();
    }
}
