package com.lorritra.global.voip.api;

/**
 * 通话方向：主叫 / 被叫
 */
public enum CallDirection {
    Outgoing,
    Incoming
}
