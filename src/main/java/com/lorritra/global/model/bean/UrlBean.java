package com.lorritra.global.model.bean;

/**
 * 短链接
 */
public class UrlBean {
    private String surl;

    public String getSurl() {
        return surl;
    }
}
