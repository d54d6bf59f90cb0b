package com.lorritra.global.model.bean.im;

/**
 * 阅后即焚设置变更(socket 203)
 */
public class DestructBean {
    private String userId;
    private ChannelBean channel;

    public String getUserId() {
        return userId;
    }

    public ChannelBean getChannel() {
        return channel;
    }
}
