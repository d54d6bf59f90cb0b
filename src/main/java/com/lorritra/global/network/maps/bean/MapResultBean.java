package com.lorritra.global.network.maps.bean;

import java.util.List;

/**
 * Google 地理编码接口返回
 */
public class MapResultBean {

    private List<NewCandidateBean> results;

    public List<NewCandidateBean> getResults() {
        return results;
    }
}
