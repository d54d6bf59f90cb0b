package com.lorritra.global.model.bean.im;

/**
 * 电脑端在线状态(socket 107)
 */
public class PcOnlineBean {
    public boolean pcOnline;
    // win mac
    public String pcOs;
    public boolean phoneMute;
}
