package com.lorritra.global.event.model;

import com.lorritra.framework.manager.NetWorkState;

/**
 * 网络状态变化
 */
public class NetWorkStateEvent {
    public NetWorkState netWorkState;

    public NetWorkStateEvent(NetWorkState netWorkState) {
        this.netWorkState = netWorkState;
    }
}
