package com.lorritra.global.voip.api;

public interface CallService {

    void addCallListener(CallListener listener);

    void removeCallListener(CallListener listener);

    void setReceivedCallListener(ReceivedCallListener listener);

    void addConnectionStateListener(ConnectionStateListener listener);

    void removeConnectionStateListener(ConnectionStateListener listener);

    /**
     * 在频道 channel 上发起通话
     */
    void startCall(String channel);

    void acceptCall();

    void rejectCall();

    void terminateCall();

    void terminateCall(Terminate reason);

    /**
     * 通话中切换媒体类型，目前只支持视频转语音
     */
    void changeCallMediaType(RTCConfig.MediaType mediaType);

    void setRTCConfig(RTCConfig config);

    void startPreview(CallSession session);

    void switchCamera(CameraSwitchCallback callback);

    void setEnableLocalAudio(boolean enable);

    void setEnableLocalVideo(boolean enable);

    void setEnableSpeakerphone(boolean enable);

    void onStart();

    void onStop();

    boolean isCalling();

    boolean isMute();
}
