package com.lorritra.global.presenter;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.ui.activity.MapsActivity;

/**
 * 发送位置页：定位和地点检索由页面通过 LocationManager 完成
 */
public class MapsPresenter extends BasePresenter<MapsActivity> {

    public MapsPresenter(MapsActivity view) {
        this.view = view;
    }
}
