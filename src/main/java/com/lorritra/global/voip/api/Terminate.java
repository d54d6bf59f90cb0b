package com.lorritra.global.voip.api;

/**
 * 结束通话的原因，随 bye / cancel 包发给服务器
 */
public enum Terminate {
    DEFAULT
}
