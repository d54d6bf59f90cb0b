package com.lorritra.global.event.model;

import com.lorritra.global.model.PCOnlineStatusResponse;

/**
 * 电脑端在线状态变化
 */
public class PcOnlineEvent {
    private PCOnlineStatusResponse response;

    public PcOnlineEvent(PCOnlineStatusResponse response) {
        this.response = response;
    }

    public PCOnlineStatusResponse getResponse() {
        return response;
    }
}
