package com.lorritra.global.model.bean;

import com.lorritra.global.model.bean.im.ChannelBean;
import java.io.Serializable;

/**
 * 扫码结果: 用户或群
 */
public class ScanUserInfo implements Serializable {
    private MUserInfo user;
    private ChannelBean channel;

    public MUserInfo getUser() {
        return user;
    }

    public ChannelBean getChannel() {
        return channel;
    }
}
