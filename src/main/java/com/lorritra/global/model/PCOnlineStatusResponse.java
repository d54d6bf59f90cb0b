/*
 * Carries a computer's online state, mute flag and OS code, copied from a PcOnlineBean, and turns
 * the OS code into display text.
 */
package com.lorritra.global.model;

import com.lorritra.global.model.bean.im.PcOnlineBean;

public class PCOnlineStatusResponse {


    /**
     * 是否在线
     */
    public boolean pcOnline;

    /**
     * 静默模式 true-静默模式
     */
    public boolean phoneMute;

    /**
     * 电脑操作系统 (win mac)
     */
    public String pcOs;

    public PCOnlineStatusResponse() {
    }

    /**
     * A null bean throws NullPointerException.
     */
    public PCOnlineStatusResponse(PcOnlineBean bean) {
        this.pcOnline = bean.pcOnline;
        this.pcOs = bean.pcOs;
        this.phoneMute = bean.phoneMute;
    }

    /**
     * Only an exact "win" or "mac" is mapped; anything else, including null or "Win", yields "PC".
     */
    public String getOsText() {
        if ("win".equals(pcOs)) {
            return "Windows";
        } else if ("mac".equals(pcOs)) {
            return "MacOS";
        } else {
            return "PC";
        }
    }
}
