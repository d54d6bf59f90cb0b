package com.lorritra.framework.event;

/**
 * 系统电话状态变化，state 为 TelephonyManager.CALL_STATE_*
 */
public class PhoneCallEvent {

    public final int state;

    public PhoneCallEvent(int state) {
        this.state = state;
    }
}
