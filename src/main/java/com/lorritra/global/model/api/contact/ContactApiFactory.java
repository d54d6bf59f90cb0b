package com.lorritra.global.model.api.contact;

import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.global.model.api.ApiManager;
import com.lorritra.global.model.bean.BlackListBean;
import com.lorritra.global.model.bean.contact.ContactBean;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.contact.UpdateContactRemarkData;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ContactApiFactory {

    private static final ContactApiFactory instance = new ContactApiFactory();
    private final ContactApiService mApiService;

    private ContactApiFactory() {
        mApiService = ApiManager.getInstance().getApiService(ContactApiService.class);
    }

    public static ContactApiFactory getInstance() {
        return instance;
    }

    /**
     * 添加好友
     *
     * @param addedFrom      来源：QR_CODE、PHONE、BC_ID
     * @param addType        1 加好友，2 加好友并打开私聊
     * @param targetUserName 对方名称，可为 null
     */
    public Observable<ContentBean> addFriend(String addedFrom, String targetUserId, int addType, String targetUserName) {
        Map<String, Object> map = new HashMap<>();
        map.put("addedFrom", addedFrom);
        map.put("targetUserId", targetUserId);
        map.put("addType", addType);
        if (targetUserName != null) {
            map.put("targetUserName", targetUserName);
        }
        return mApiService.addFriend(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * 我的联系人列表
     */
    public Observable<ContactBean> listMyContact() {
        return mApiService.listMyContact().subscribeOn(RxSchedulers.io());
    }

    /**
     * 修改好友备注名和描述
     */
    public Observable<UpdateContactRemarkData> updateFriend(String targetUserId, String friendNickname, String friendDescription) {
        Map<String, Object> map = new HashMap<>();
        map.put("targetUserId", targetUserId);
        map.put("friendNickname", friendNickname);
        map.put("friendDescription", friendDescription);
        return mApiService.updateFriend(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<BlackListBean> getBlackLists() {
        return mApiService.getBlackLists().subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> addBlacklist(String targetUserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("targetUserId", targetUserId);
        return mApiService.addBlacklist(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> deleteBlacklist(String targetUserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("targetUserId", targetUserId);
        return mApiService.deleteBlacklist(map).subscribeOn(RxSchedulers.io());
    }
}
