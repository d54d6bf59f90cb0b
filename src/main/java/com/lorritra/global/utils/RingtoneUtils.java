package com.lorritra.global.utils;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.lorritra.framework.utils.AppUtils;

/**
 * 新消息提示音播放，同一时间只响一个
 */
public class RingtoneUtils {

    private static final RingtoneUtils sInstance = new RingtoneUtils();

    private Ringtone mRingtone;

    public static RingtoneUtils getInstance() {
        return sInstance;
    }

    public synchronized void play(Uri uri) {
        if (mRingtone != null && mRingtone.isPlaying()) {
            mRingtone.stop();
        }
        mRingtone = RingtoneManager.getRingtone(AppUtils.getApplication(), uri);
        if (mRingtone != null) {
            mRingtone.play();
        }
    }
}
