package com.lorritra.global.voip.api;

/**
 * 通话状态：Idle → Calling / Invited → Connecting → Connected → InCall → End
 */
public enum CallState {
    Idle,
    Calling,
    Invited,
    Connecting,
    Connected,
    InCall,
    End
}
