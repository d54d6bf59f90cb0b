package com.lorritra.global.network.maps.bean;

/**
 * 地址组成部分（国家时 short_name 为国家代码）
 */
public class NewCountryBean {

    private String short_name;

    public String getShort_name() {
        return short_name;
    }
}
