package com.lorritra.global.voip.api;

/**
 * 挂断方式：BYE/CANCEL 为对方挂断，*_ACK 为本端挂断并通知对方
 */
public enum HangupAction {
    BYE,
    /**
     * Each local action pairs with a remote one: BYE_ACK with BYE, CANCEL_ACK with CANCEL.
     */
    BYE_ACK,
    CANCEL,
    CANCEL_ACK
}
