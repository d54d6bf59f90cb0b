/*
 * Keeps one process-wide controller for voice playback in a collection list: it holds a shared
 * MediaPlayer, the list adapter, and a map from collection local id to a playing flag. playVoice
 * requests audio focus, loads a file into the player and schedules progressRunnable, which every
 * second finds each flagged item in the adapter's data by local id and pushes the played fraction
 * to that item's progress callback. stopVoice, completion and checkVoiceMsgDelete clear flags or
 * reset the player and notify the completion listener. setMediaPlayer must be called before
 * playVoice, reStartVoice or changePlayerSpeed, since those use the player without a null check.
 */
package com.lorritra.global.ui.ViewHolder;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import com.lorritra.framework.base.adpter.BaseMultiItemQuickAdapter;
import com.lorritra.framework.manager.AudioFocusManager;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.model.bean.CollectionDetailBean;
import com.lorritra.global.model.bean.im.MyMessage;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectViewHolderController {
    public MyMessage mMsgRecord;
    protected BaseMultiItemQuickAdapter mMsgListAdapter;
    /**
     * Maps an adapter position to its ImageView, and the LinkedHashMap keeps insertion order.
     * Entries are added by addView and dropped by remove, onDestroy or release.
     */
    private HashMap<Integer, ImageView> mData = new LinkedHashMap<>();
    private boolean isVideoAutoPlay;
    private boolean isImageAutoDown;
    private boolean isFileAutoPlay;
    /**
     * Maps a collection local id to whether that item's voice is marked as playing. Only entries
     * whose value is true are matched against adapter data for progress updates, stops and
     * completion.
     */
    private HashMap<String, Boolean> mVoiceList = new LinkedHashMap<>();
    private static CollectViewHolderController mInstance;
    private MediaPlayer mMediaPlayer;
    private OnPreparedVoiceListener mListener;
    private OnCompletionVoiceListener mOnCompletionListener;

    private CollectViewHolderController() {
    }

    /**
     * Double-checked locking: the outer check skips synchronization once the instance exists. The
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static CollectViewHolderController getInstance() {
        if (mInstance == null) {
            synchronized (CollectViewHolderController.class) {
                if (mInstance == null) {
                    mInstance = new CollectViewHolderController();
                }
            }
        }
        return mInstance;
    }

    public BaseMultiItemQuickAdapter getMsgListAdapter() {
        return mMsgListAdapter;
    }

    public void setMsgListAdapter(BaseMultiItemQuickAdapter msgListAdapter) {
        this.mMsgListAdapter = msgListAdapter;
    }


    public boolean isVideoAutoPlay() {
        return isVideoAutoPlay;
    }

    public void setVideoAutoPlay(boolean videoAutoPlay) {
        isVideoAutoPlay = videoAutoPlay;
    }

    public boolean isImageAutoDown() {
        return isImageAutoDown;
    }

    public void setImageAutoDown(boolean imageAutoDown) {
        isImageAutoDown = imageAutoDown;
    }

    public boolean isFileAutoPlay() {
        return isFileAutoPlay;
    }

    public void setFileAutoPlay(boolean fileAutoPlay) {
        isFileAutoPlay = fileAutoPlay;
    }

    /**
     * Installs the player that every voice method shares and routes it to the music stream. The
     * error listener returns false, which under MediaPlayer's contract makes the player also call
     * its completion listener after an error.
     */
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mMediaPlayer = mediaPlayer;
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                return false;
            }
        });
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public void setOnPreparedListener(OnPreparedVoiceListener listener) {
        this.mListener = listener;
    }

    public OnPreparedVoiceListener getListener() {
        return this.mListener;
    }

    public OnCompletionVoiceListener getOnCompletionListener() {
        return this.mOnCompletionListener;
    }

    public void setOnCompletionListener(OnCompletionVoiceListener listener) {
        this.mOnCompletionListener = listener;
    }

    /**
     * Calling again with the same id overwrites the flag rather than adding a second entry.
     */
    public void addVoiceView(String collectionLocalId, Boolean isPlay) {
        mVoiceList.put(collectionLocalId, isPlay);
    }

    /**
     * Returns the map itself, so entry.setValue calls made through it change the controller's own
     * state.
     */
    public HashMap<String, Boolean> getVoiceList() {
        return mVoiceList;
    }

    public void addView(int position, ImageView view) {
        mData.put(position, view);
    }

    /**
     * The guard skips work on a null or empty map. Removing a position with no entry leaves the
     * map unchanged.
     */
    public void remove(int position) {
        if (mData != null && mData.size() > 0) {
            mData.remove(position);
        }
    }

    /**
     * Stops and releases the player, then nulls it so later pauseVoice and stopVoice calls do
     * nothing; setMediaPlayer must supply a new player before playing again. An
     * IllegalStateException from stop is printed, and the reference is still dropped.
     */
    public void onDestroy() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mMediaPlayer = null;
        }

        if (mVoiceList != null) {
            mData.clear();
        }
        if (mVoiceList != null) {
            mVoiceList.clear();
        }
        mMsgRecord = null;

    }

    /**
     * After this mData is null, so remove returns at its null guard.
     */
    public void release() {
        mData.clear();
        mData = null;
    }

    public void pauseVoice() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops playback, then for each id flagged as playing sets the flag to false and resets the
     * matching adapter item's progress to 0. Ids with no matching item are only unflagged. Nothing
     * happens while the player is null, and an IllegalStateException from stop skips the flag loop
     * entirely.
     */
    public void stopVoice() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
                for (Map.Entry<String, Boolean> entry : getInstance().getVoiceList().entrySet()) {
                    if (mMsgListAdapter != null && entry.getValue()) {
                        entry.setValue(false);

                        // Linear scan of the adapter data for the first item whose local id equals
                        // the flagged key.
                        List<CollectionDetailBean> data = mMsgListAdapter.getData();
                        CollectionDetailBean collectionDetailBean = null;
                        for (CollectionDetailBean itemData : data) {
                            if (itemData.getCollectionLocalId().equals(entry.getKey())) {
                                collectionDetailBean = itemData;
                                break;
                            }
                        }
                        if (collectionDetailBean != null && collectionDetailBean.getProgressCallBack() != null) {
                            final CollectionDetailBean finalCollectionDetailBean1 = collectionDetailBean;
                            finalCollectionDetailBean1.getProgressCallBack().onProgress(0);

                        }

                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes output to the speaker, resumes the player and starts the one-second progress loop
     * again. Unlike playVoice, it does not request audio focus.
     */
    public void reStartVoice() {
        try {
            CollectViewHolderController.getInstance().setAudioPlayByEarPhone(0, AppUtils.getApplication());
            mMediaPlayer.start();
            new Handler().postDelayed(progressRunnable, 1 * 1000);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * While the player is playing, computes the played fraction and sends it to each flagged
     * item's callback, then reposts itself one second later. Once the player is null or not
     * playing, it abandons audio focus and stops rescheduling. Example: a position of 3000 ms and
     * a duration of 12000 ms give 3.0 / 12.0 = 0.25.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (CollectViewHolderController.getInstance().getMediaPlayer() != null && CollectViewHolderController.getInstance().getMediaPlayer().isPlaying()) {
                //当前播放时长
                float crrentDuration = CollectViewHolderController.getInstance().getMediaPlayer().getCurrentPosition() / (float) 1000;
                //总时长
                float allDuration = CollectViewHolderController.getInstance().getMediaPlayer().getDuration() / (float) 1000;
                for (Map.Entry<String, Boolean> entry : CollectViewHolderController.getInstance().getVoiceList().entrySet()) {
                    if (mMsgListAdapter != null && entry.getValue()) {
                        List<CollectionDetailBean> data = mMsgListAdapter.getData();
                        CollectionDetailBean collectionDetailBean = null;
                        for (CollectionDetailBean itemData : data) {
                            if (itemData.getCollectionLocalId().equals(entry.getKey())) {
                                collectionDetailBean = itemData;
                                break;
                            }
                        }
                        // A flagged id missing from the adapter data means its item is no longer
                        // listed, so the player is reset, the completion listener is told, and the
                        // loop ends without rescheduling.
                        if (collectionDetailBean == null) {
                            if (mMediaPlayer != null) {
                                try {
                                    mMediaPlayer.reset();
                                    OnCompletionVoiceListener listener = CollectViewHolderController.getInstance().getOnCompletionListener();
                                    if (listener != null) {
                                        listener.onCompletionVoice(mMediaPlayer);
                                    }
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                            return;
                        }
                        final CollectionDetailBean finalCollectionDetailBean = collectionDetailBean;
                        if (finalCollectionDetailBean.getProgressCallBack() != null) {
                            finalCollectionDetailBean.getProgressCallBack().onProgress(crrentDuration / allDuration);
                        }
                    }
                }

                // new Handler() binds to the looper of the thread running this, so the loop stays
                // on that thread.
                new Handler().postDelayed(progressRunnable, 1 * 1000);
            } else {
                AudioFocusManager.getInstance(AppUtils.getApplication()).abandonAudioFocus();
            }
        }
    };


    /**
     * Playback params need API 23, so on older versions this does nothing. When the player is not
     * playing, setting a non-zero speed would start it, so it is paused right after to keep it
     * stopped.
     */
    public void changePlayerSpeed(float speed) {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(speed));
                } else {
                    mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(speed));
                    mMediaPlayer.pause();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Type 0 sets normal mode with the speakerphone on. Type 1 only turns the speakerphone off.
     * Any other value switches to in-communication mode with the speakerphone off, so sound goes
     * to the earpiece.
     */
    public void setAudioPlayByEarPhone(int type, Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (type == 0) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        } else if (type == 1) {
            audioManager.setSpeakerphoneOn(false);
        } else {
            audioManager.setSpeakerphoneOn(false);//关闭扬声器
            // Setting the music volume to its current level changes nothing, but with FLAG_SHOW_UI
            // it shows the system volume panel.
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            //把声音设定成Earpiece（听筒）出来，设定为正在通话中
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
        }
    }

    /**
     * Requests audio focus and schedules the progress loop before loading. If loading fails, the
     * loop's first run finds the player not playing and abandons focus again. Otherwise it resets
     * the shared player, sets the file descriptor as the source, routes output to the speaker,
     * prepares, and then installs the prepared and completion listeners.
     */
    public void playVoice(String filePath) {
        AudioFocusManager.getInstance(AppUtils.getApplication()).requestAudioFocus();
        new Handler().postDelayed(progressRunnable, 1 * 1000);
        MediaPlayer mediaPlayer = CollectViewHolderController.getInstance().getMediaPlayer();
        FileInputStream fis = null;

        try {
            // Returns the shared player to the idle state, which setDataSource requires, so a
            // previously played file does not block loading the next one.
            mediaPlayer.reset();
            fis = new FileInputStream(filePath);
            mediaPlayer.setDataSource(fis.getFD());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            CollectViewHolderController.getInstance().setAudioPlayByEarPhone(0, AppUtils.getApplication());
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    OnPreparedVoiceListener listener = CollectViewHolderController.getInstance().getListener();
                    if (listener != null) {
                        listener.onPrepared();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the player to idle first so the next playVoice can set a new source.
                    // The listener then receives the already reset player.
                    mp.reset();
                    OnCompletionVoiceListener listener = CollectViewHolderController.getInstance().getOnCompletionListener();
                    if (listener != null) {
                        listener.onCompletionVoice(mp);
                    }
                    for (Map.Entry<String, Boolean> entry : getInstance().getVoiceList().entrySet()) {
                        if (mMsgListAdapter != null && entry.getValue()) {
                            // Clears the playing flag so progressRunnable and stopVoice no longer
                            // update this item.
                            entry.setValue(false);

                            List<CollectionDetailBean> data = mMsgListAdapter.getData();
                            CollectionDetailBean collectionDetailBean = null;
                            for (CollectionDetailBean itemData : data) {
                                if (itemData.getCollectionLocalId().equals(entry.getKey())) {
                                    collectionDetailBean = itemData;
                                    break;
                                }
                            }
                            if (collectionDetailBean != null) {
                                final CollectionDetailBean finalCollectionDetailBean1 = collectionDetailBean;
                                if (finalCollectionDetailBean1.getProgressCallBack() != null) {
                                    // Shows the progress as full, then 100 ms later resets it to
                                    // 0.
                                    finalCollectionDetailBean1.getProgressCallBack().onProgress(1);
                                }
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        // reset the progress shortly after showing it as complete
                                        if (finalCollectionDetailBean1 != null && finalCollectionDetailBean1.getProgressCallBack() != null) {
                                            finalCollectionDetailBean1.getProgressCallBack().onProgress(0f);
                                        }
                                    }
                                }, 100);
                            }

                        }
                    }

                }
            });


        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The descriptor is closed after prepare, on both success and IOException.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Scans the flagged ids for ones whose item is gone from the adapter data, and for each such
     * id resets the player and fires the completion listener. Unlike progressRunnable, it keeps
     * the flag set and keeps scanning, so every missing flagged id triggers its own reset and
     * callback.
     */
    public void checkVoiceMsgDelete() {
        for (Map.Entry<String, Boolean> entry : getInstance().getVoiceList().entrySet()) {
            if (mMsgListAdapter != null && entry.getValue()) {
                List<CollectionDetailBean> data = mMsgListAdapter.getData();
                CollectionDetailBean collectionDetailBean = null;
                for (CollectionDetailBean itemData : data) {
                    if (itemData.getCollectionLocalId().equals(entry.getKey())) {
                        collectionDetailBean = itemData;
                        break;
                    }
                }
                if (collectionDetailBean == null) {
                    if (mMediaPlayer != null) {
                        try {
                            mMediaPlayer.reset();
                            OnCompletionVoiceListener listener = CollectViewHolderController.getInstance().getOnCompletionListener();
                            if (listener != null) {
                                listener.onCompletionVoice(mMediaPlayer);
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from the prepared callback that playVoice installs, after playback has started.
     */
    public interface OnPreparedVoiceListener {
        void onPrepared();
    }

    /**
     * Called after the player has been reset, either on completion or when a playing item is
     * missing from the adapter data.
     */
    public interface OnCompletionVoiceListener {
        void onCompletionVoice(MediaPlayer mp);
    }
}
