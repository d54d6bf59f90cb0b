package com.lorritra.global.voip.api;

public interface CameraSwitchCallback {

    void onCameraSwitchDone(boolean isFrontCamera);
}
