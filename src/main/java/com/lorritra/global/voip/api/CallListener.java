package com.lorritra.global.voip.api;

import android.view.SurfaceView;

import com.lorritra.global.voip.BlackCubeError;

public interface CallListener {

    void onLocalPreview(CallSession session, SurfaceView localView);

    void onCallOutgoing(CallSession session, SurfaceView localView);

    void onCallConnecting(CallSession session, SurfaceView localView);

    void onCallConnected(CallSession session, SurfaceView localView);

    void onRemoteJoined(CallSession session, SurfaceView remoteView);

    void onCallFirstPacketReceived(RTCConfig.MediaType mediaType, SurfaceView remoteView);

    void onCallChangedVoice(CallSession session);

    void onCallDisconnected(CallSession session);

    void onError(CallSession session, BlackCubeError error);
}
