package com.lorritra.global.voip;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;

import com.lorritra.global.voip.api.CallDirection;
import com.lorritra.global.voip.api.CallSession;
import com.lorritra.global.voip.api.CameraSwitchCallback;
import com.lorritra.global.voip.api.RTCConfig;
import com.lorritra.global.voip.engine.Engine;
import com.lorritra.global.voip.signal.BlackCubeSignalCenter;
import com.lorritra.global.voip.utils.ContextUtils;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * P2P 通话引擎。WebRTC 的媒体层（采集、编解码、渲染、ICE 打洞）在这里只有替身：
 * 引擎保存本端生成的 SDP、对方的 SDP 和 ICE candidate，双方 SDP 齐全即视为连通；
 * 画面是不渲染内容的 SurfaceView，声音路由交给 AudioManager。
 */
final class BlackCubeRTCEngine implements Engine {

    private static volatile BlackCubeRTCEngine mInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mConnect = this::onPeerConnected;
    private final Context mContext;
    private final AudioManager mAudioManager;
    private final List<IceCandidate> mRemoteCandidates = new ArrayList<>();

    private CallSession mSession;
    private String mLocalSdp;
    private SessionDescription mRemoteDescription;
    private SurfaceView mLocalView;
    private SurfaceView mRemoteView;
    private boolean mAudioEnabled = true;
    private boolean mFrontCamera = true;

    private BlackCubeRTCEngine(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    static void init(BlackCubeConfigure configure) {
        if (mInstance == null) {
            synchronized (BlackCubeRTCEngine.class) {
                if (mInstance == null) {
                    mInstance = new BlackCubeRTCEngine(ContextUtils.getContext());
                }
            }
        }
    }

    static Engine getEngine(CallSession session) {
        if (session != null) {
            mInstance.mSession = session;
        }
        return mInstance;
    }

    @Override
    public void join(CallSession session) {
        mSession = session;
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        ensureLocalView();
        boolean outgoing = session.getCallDirection() == CallDirection.Outgoing;
        mLocalSdp = createLocalSdp();
        BlackCubeSignalCenter.postSignal(outgoing ? BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_INVITE
                : BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_ANSWER, mLocalSdp);
        connectIfReady();
    }

    @Override
    public void startPreview(CallSession session) {
        mSession = session;
        ensureLocalView();
    }

    @Override
    public void setRemoteDescription(SessionDescription sdp) {
        mRemoteDescription = sdp;
        connectIfReady();
    }

    @Override
    public void addRemoteIceCandidate(IceCandidate candidate) {
        if (candidate != null) {
            mRemoteCandidates.add(candidate);
        }
    }

    @Override
    public void switchVoiceConnection() {
        RTCConfig config = mSession.getRTCConfig();
        mSession.setRTCConfig(RTCConfig.builder()
                .ice(config.getIceServers())
                .mediaType(RTCConfig.MediaType.AUDIO)
                .build());
        mLocalView = null;
        mRemoteView = null;
    }

    @Override
    public void switchCamera(CameraSwitchCallback callback) {
        mFrontCamera = !mFrontCamera;
        if (callback != null) {
            callback.onCameraSwitchDone(mFrontCamera);
        }
    }

    @Override
    public void setEnableLocalAudio(boolean enable) {
        mAudioEnabled = enable;
        mAudioManager.setMicrophoneMute(!enable);
    }

    @Override
    public void setEnableLocalVideo(boolean enable) {
        if (mLocalView != null) {
            mLocalView.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setEnableSpeakerphone(boolean enable) {
        mAudioManager.setSpeakerphoneOn(enable);
    }

    @Override
    public boolean isMute() {
        return !mAudioEnabled;
    }

    @Override
    public SurfaceView getLocalView() {
        return mLocalView;
    }

    @Override
    public SurfaceView getRemoteView() {
        return mRemoteView;
    }

    @Override
    public void onStart() {
        // 摄像头采集属于 WebRTC 媒体层，替身引擎没有要恢复的采集
    }

    @Override
    public void onStop() {
        // 同上，没有要暂停的采集
    }

    @Override
    public void release() {
        mHandler.removeCallbacks(mConnect);
        mLocalSdp = null;
        mRemoteDescription = null;
        mRemoteCandidates.clear();
        mLocalView = null;
        mRemoteView = null;
        mAudioEnabled = true;
        mAudioManager.setMicrophoneMute(false);
        mAudioManager.setSpeakerphoneOn(false);
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_ENGINE_DISCONNECTED);
    }

    private boolean isVideo() {
        return mSession != null && mSession.getRTCConfig() != null
                && mSession.getRTCConfig().getMediaType() == RTCConfig.MediaType.VIDEO;
    }

    private void ensureLocalView() {
        if (isVideo() && mLocalView == null) {
            mLocalView = new SurfaceView(mContext);
            BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_LOCAL_PREVIEW);
        }
    }

    private String createLocalSdp() {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- ")
                .append(System.currentTimeMillis())
                .append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\n");
        if (isVideo()) {
            sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\n");
        }
        return sdp.toString();
    }

    /**
     * offer/answer 交换完成后连通；放到主线程队列里，让当前信令处理先走完
     */
    private void connectIfReady() {
        if (mLocalSdp != null && mRemoteDescription != null) {
            mHandler.removeCallbacks(mConnect);
            mHandler.post(mConnect);
        }
    }

    private void onPeerConnected() {
        BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_ENGINE_CONNECTING);
        BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_ENGINE_CONNECTED);
        if (isVideo()) {
            mRemoteView = new SurfaceView(mContext);
        }
        BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_ENGINE_JOINED);
        BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_ENGINE_FIRST_PACKET_RECEIVED,
                mSession.getRTCConfig().getMediaType());
    }
}
