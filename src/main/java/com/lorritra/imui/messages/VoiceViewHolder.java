package com.lorritra.imui.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.imui.R;
import com.lorritra.imui.commons.models.IMessage;
import com.lorritra.imui.view.SeekBarWaveformView;

import java.io.File;
import java.io.IOException;

/**
 * 语音消息：播放/停止、波形进度、时长、未听红点
 */
public class VoiceViewHolder<MESSAGE extends IMessage> extends ContentViewHolder<MESSAGE> {

    private static final String TAG_WAVEFORM = "voice_waveform";

    private final ImageView mPlayIv;
    private final SeekBarWaveformView mWaveformView;
    private final TextView mLengthTv;
    private final View mUnreadView;
    private MESSAGE mMessage;

    public VoiceViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        View content = LayoutInflater.from(mContext).inflate(R.layout.imui_msg_voice, mContent, false);
        mContent.addView(content);
        mPlayIv = content.findViewById(R.id.aurora_iv_msgitem_voice_play);
        mWaveformView = content.findViewById(R.id.aurora_iv_msgitem_voice_anim);
        mLengthTv = content.findViewById(R.id.aurora_tv_voice_length);
        mUnreadView = content.findViewById(R.id.aurora_iv_msgitem_read_status);
    }

    @Override
    protected void onBindContent(MESSAGE message) {
        mMessage = message;
        File file = message.getMediaFilePath() != null ? new File(message.getMediaFilePath()) : null;
        boolean local = file != null && file.isFile();
        if (message.getDuration() <= 0 && local) {
            message.setDuration((int) (MediaPlayManager.getAudioFileVoiceTime(file.getPath()) / 1000) + 1);
        }
        mLengthTv.setText(message.getDuration() > 0 ? message.getDuration() + "\"" : "");
        mWaveformView.setWaveform(local ? waveform(message, file) : null);
        mUnreadView.setVisibility(!mIsSender && !message.isVoiceRead() ? View.VISIBLE : View.GONE);

        boolean playing = ViewHolderController.getInstance().isPlaying(message);
        showPlaying(playing);
        if (!playing) {
            mWaveformView.setProgress(0);
        }
        message.setProgressCallBack(progress -> {
            if (mMessage == message) {
                mWaveformView.setProgress(Math.round(progress * 100));
                showPlaying(ViewHolderController.getInstance().isPlaying(message));
            }
        });
    }

    @Override
    protected void onContentClick(MESSAGE message) {
        ViewHolderController controller = ViewHolderController.getInstance();
        if (controller.isPlaying(message)) {
            controller.stopVoice();
        } else {
            controller.playVoice(message, message.getMediaFilePath());
            showPlaying(true);
            if (!message.isVoiceRead()) {
                message.setVoiceRead(true);
                message.save();
                mUnreadView.setVisibility(View.GONE);
            }
        }
        super.onContentClick(message);
    }

    private void showPlaying(boolean playing) {
        mPlayIv.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    // 语音文件的数据，读一次后记在消息上
    private byte[] waveform(MESSAGE message, File file) {
        byte[] data = (byte[]) message.getTag(TAG_WAVEFORM);
        if (data == null) {
            try {
                data = FileUtil.readFile(file);
                message.setTag(TAG_WAVEFORM, data);
            } catch (IOException e) {
                LogUtil.e("VoiceViewHolder", "cannot read " + file, e);
            }
        }
        return data;
    }
}
