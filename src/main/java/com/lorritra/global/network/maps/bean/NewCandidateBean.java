package com.lorritra.global.network.maps.bean;

import java.util.List;

/**
 * 地理编码的一条结果
 */
public class NewCandidateBean {

    private List<NewCountryBean> address_components;

    public List<NewCountryBean> getAddress_components() {
        return address_components;
    }
}
