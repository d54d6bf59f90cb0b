package com.lorritra.global.voip.engine;

import android.view.SurfaceView;

import com.lorritra.global.voip.api.CallSession;
import com.lorritra.global.voip.api.CameraSwitchCallback;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * 通话的媒体引擎
 */
public interface Engine {

    /**
     * 主叫发出 offer，被叫回复 answer
     */
    void join(CallSession session);

    void startPreview(CallSession session);

    void setRemoteDescription(SessionDescription sdp);

    void addRemoteIceCandidate(IceCandidate candidate);

    /**
     * 视频通话转为语音通话
     */
    void switchVoiceConnection();

    void switchCamera(CameraSwitchCallback callback);

    void setEnableLocalAudio(boolean enable);

    void setEnableLocalVideo(boolean enable);

    void setEnableSpeakerphone(boolean enable);

    boolean isMute();

    SurfaceView getLocalView();

    SurfaceView getRemoteView();

    void onStart();

    void onStop();

    void release();
}
