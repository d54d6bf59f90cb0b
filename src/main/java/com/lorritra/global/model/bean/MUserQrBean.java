package com.lorritra.global.model.bean;

/**
 * 用户/群二维码
 */
public class MUserQrBean {
    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }
}
