package com.lorritra.global.voip.api;

public enum SessionProvider {
    UNKNOWN,
    P2P
}
