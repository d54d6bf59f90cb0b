package com.lorritra.global.voip.api;

/**
 * 一次通话：频道、主被叫、方向、状态和起止时间
 */
public final class CallSession {

    private String channelId;
    private String caller;
    private String callee;
    private CallDirection callDirection;
    private SessionProvider sessionProvider = SessionProvider.UNKNOWN;
    private RTCConfig rtcConfig;
    private CallState callState = CallState.Idle;
    private HangupAction hangUpAction;
    private long startTime;
    private long endTime;

    private CallSession() {
    }

    public static CallSession obtainSession() {
        return new CallSession();
    }

    /**
     * 交给外部的副本，外部修改不影响进行中的通话
     */
    public static CallSession obtainCopySession(CallSession session) {
        if (session == null) {
            return null;
        }
        CallSession copy = new CallSession();
        copy.channelId = session.channelId;
        copy.caller = session.caller;
        copy.callee = session.callee;
        copy.callDirection = session.callDirection;
        copy.sessionProvider = session.sessionProvider;
        copy.rtcConfig = session.rtcConfig;
        copy.callState = session.callState;
        copy.hangUpAction = session.hangUpAction;
        copy.startTime = session.startTime;
        copy.endTime = session.endTime;
        return copy;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCaller() {
        return caller;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public String getCallee() {
        return callee;
    }

    public void setCallee(String callee) {
        this.callee = callee;
    }

    public CallDirection getCallDirection() {
        return callDirection;
    }

    public void setCallDirection(CallDirection callDirection) {
        this.callDirection = callDirection;
    }

    public SessionProvider getSessionProvider() {
        return sessionProvider;
    }

    public void setSessionProvider(SessionProvider sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public RTCConfig getRTCConfig() {
        return rtcConfig;
    }

    public void setRTCConfig(RTCConfig rtcConfig) {
        this.rtcConfig = rtcConfig;
    }

    public CallState getCallState() {
        return callState;
    }

    public void setCallState(CallState callState) {
        this.callState = callState;
    }

    public HangupAction getHangUpAction() {
        return hangUpAction;
    }

    public void setHangUpAction(HangupAction hangUpAction) {
        this.hangUpAction = hangUpAction;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
