package com.lorritra.global.voip.api;

public interface ReceivedCallListener {

    /**
     * 收到来电邀请
     */
    void onReceivedCall(CallSession session);
}
