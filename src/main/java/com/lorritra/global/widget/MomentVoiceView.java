package com.lorritra.global.widget;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;
import com.lorritra.global.manager.MomentVoiceManager;
import com.lorritra.global.utils.mediahelper.MediaInfo;

import java.util.HashMap;

/**
 * 动态里的一条语音：播放按钮、播放进度、时长。播放交给 MomentVoiceManager，进度由页面根据播放回调 setProgress
 */
public class MomentVoiceView extends LinearLayout {

    private final ProgressBar pb_voice;
    private final TextView tv_duration;
    private MediaInfo mediaInfo;
    private int voiceToken;

    public MomentVoiceView(Context context) {
        this(context, null);
    }

    public MomentVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = AppUtils.dip2px(12);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(0xFFF2F2F2);
        LayoutInflater.from(context).inflate(R.layout.widget_moment_voice_view, this);
        pb_voice = findViewById(R.id.pb_voice);
        tv_duration = findViewById(R.id.tv_duration);
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    /**
     * 读出语音时长显示(本地文件或网络地址，在后台线程读取)
     */
    public void setVoiceUI(String path) {
        // Clears the old progress and duration first, so a reused view never shows the previous
        // voice while the new one loads.
        setProgress(0f);
        tv_duration.setText("");
        // Every call bumps the token, so results from earlier threads are dropped if the view was
        // rebound meanwhile.
        final int token = ++voiceToken;
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // Any path not starting with "http" is treated as a local file.
                if (path.startsWith("http")) {
                    retriever.setDataSource(path, new HashMap<>());
                } else {
                    retriever.setDataSource(path);
                }
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // Rounded to the nearest second: 1499 ms shows 1'' and 1500 ms shows 2''. A
                // missing duration makes parseInt throw, and the text stays empty.
                int seconds = Math.round(Integer.parseInt(duration) / 1000f);
                // The read runs off the UI thread, so the text is set through post.
                post(() -> {
                    if (token == voiceToken) {
                        tv_duration.setText(seconds + "''");
                    }
                });
            } catch (RuntimeException e) {
                // 读不出时长时不显示
            } finally {
                // Release runs whether or not reading failed, and its own exceptions are
                // swallowed.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    public void setProgress(float progress) {
        // Clamped to [0,1], then scaled by max: 0.25 with max 100 gives 25, and 1.7 gives 100.
        pb_voice.setProgress((int) (Math.max(0f, Math.min(1f, progress)) * pb_voice.getMax()));
    }

    /**
     * 播放或暂停
     */
    public void playVoice() {
        // Before setMediaInfo a tap does nothing.
        if (mediaInfo != null) {
            MomentVoiceManager.getInstance().play(mediaInfo);
        }
    }
}
