package com.lorritra.global.voip.api;

public interface ConnectionStateListener {

    void onConnectQualityStateChange(Quality quality);
}
