package com.lorritra.global.model.bean.im;

import com.lorritra.global.model.dbmodel.channel.ChannelBeanLocalExtraDB;

/**
 * 频道的本地附加信息
 */
public class ChannelBeanLocalExtra {
    private String address;

    public static ChannelBeanLocalExtraDB toChannelBeanLocalExtraDB(ChannelBeanLocalExtra bean) {
        return new ChannelBeanLocalExtraDB(bean.getAddress());
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
