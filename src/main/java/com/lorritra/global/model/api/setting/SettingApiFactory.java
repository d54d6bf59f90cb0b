package com.lorritra.global.model.api.setting;

import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.global.model.api.ApiManager;
import com.lorritra.global.model.bean.AppVersionBean;
import com.lorritra.global.model.bean.FeedbackBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingApiFactory {

    private static final SettingApiFactory instance = new SettingApiFactory();
    private final SettingApiService mApiService;

    private SettingApiFactory() {
        mApiService = ApiManager.getInstance().getApiService(SettingApiService.class);
    }

    public static SettingApiFactory getInstance() {
        return instance;
    }

    /**
     * 检查新版本
     */
    public Observable<AppVersionBean> checkVersion(String versionNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceType", 2);
        map.put("versionNo", versionNo);
        return mApiService.checkVersion(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * 反馈类型列表，parentId 为空时取一级类型
     */
    public Observable<List<FeedbackBean>> getFeedbackList(String parentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("parentId", parentId);
        return mApiService.getFeedbackList(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * 提交反馈，picPath 为逗号分隔的图片地址
     */
    public Observable<Map> commitFeedback(String feedbackTypeId, String feedbackContent, String picPath) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedbackTypeId", feedbackTypeId);
        map.put("feedbackContent", feedbackContent);
        map.put("picPath", picPath);
        return mApiService.commitFeedback(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * 退出登录时解除推送绑定
     */
    public Observable<Map<String, Object>> logoutPushy(String deviceToken) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceToken", deviceToken);
        return mApiService.logoutPushy(map).subscribeOn(RxSchedulers.io());
    }
}
