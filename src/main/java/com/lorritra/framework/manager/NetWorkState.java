package com.lorritra.framework.manager;

public enum NetWorkState {
    NONE,
    WIFI,
    GPRS
}
