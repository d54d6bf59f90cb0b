package com.lorritra.global.widget.im.voice;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import com.lorritra.framework.utils.FilePathUtil;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 用 MediaRecorder 录语音消息。录音时每 100ms 把当前音量(分贝, 0~90)作为 Message.what 发给 handler。
 * stopRecoding 返回录音秒数；不足 1 秒返回 0，文件无效时返回 FILE_INVALID(401)
 */
public class BCVoiceRecorder {

    public static final int FILE_INVALID = 401;

    private final Handler handler;
    private MediaRecorder recorder;
    private volatile boolean isRecording;
    private long startTime;
    private File voiceFile;

    public BCVoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    public void startRecording(Context context) throws IOException {
        // Starting again discards an unfinished recording and deletes its file.
        if (recorder != null) {
            discardRecording();
        }
        // A random name per recording, so files never overwrite each other.
        voiceFile = new File(FilePathUtil.getDownloadSoundFolder(), UUID.randomUUID().toString() + ".m4a");
        recorder = new MediaRecorder();
        // MediaRecorder requires this order: source, format, encoder and file, then prepare, then
        // start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioChannels(1);
        // 16 kHz mono AAC at 32 kbps.
        recorder.setAudioSamplingRate(16000);
        recorder.setAudioEncodingBitRate(32000);
        recorder.setOutputFile(voiceFile.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        isRecording = true;
        startTime = SystemClock.elapsedRealtime();
        // The thread holds this recorder. The loop ends when recording stops or a newer recorder
        // replaces it.
        MediaRecorder current = recorder;
        new Thread(() -> {
            while (isRecording && current == recorder) {
                int amplitude;
                try {
                    // Throws once the recorder is released, which ends the thread.
                    amplitude = current.getMaxAmplitude();
                } catch (RuntimeException e) {
                    return;
                }
                // 20·log10(amplitude): 10 gives 20 dB, and the 16-bit maximum 32767 gives about
                // 90. 0 or 1 sends 0, avoiding log of 0.
                handler.sendEmptyMessage(amplitude > 1 ? (int) (20 * Math.log10(amplitude)) : 0);
                SystemClock.sleep(100);
            }
        }).start();
    }

    public void discardRecording() {
        release();
        if (voiceFile != null && voiceFile.exists()) {
            voiceFile.delete();
        }
    }

    public long stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        release();
        // Truncated to whole seconds: 0.9 s gives 0 and 1.9 s gives 1.
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        // A started recorder implies voiceFile is set here. Short or empty files are deleted.
        if (seconds < 1 || !voiceFile.isFile() || voiceFile.length() == 0) {
            voiceFile.delete();
            return seconds < 1 ? 0 : FILE_INVALID;
        }
        return seconds;
    }

    private void release() {
        // Cleared first so the amplitude thread stops polling.
        isRecording = false;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // 没录到数据时 stop 会抛异常，文件随后按无效处理
            }
            // Released even if stop threw.
            recorder.release();
            recorder = null;
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getVoiceFilePath() {
        return voiceFile == null ? null : voiceFile.getAbsolutePath();
    }
}
