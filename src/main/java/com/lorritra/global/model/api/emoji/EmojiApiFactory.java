/*
 * Wraps the sticker-gallery calls of EmojiApiService behind one instance created up front. Each
 * method turns its plain argument into a request-body map and returns the Retrofit Observable with
 * subscribeOn set to RxSchedulers.io(). Callers get the instance, call a method and subscribe;
 * nothing is sent before subscription. The service fetched at construction is the only state
 * shared between calls.
 */
package com.lorritra.global.model.api.emoji;

import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.global.model.api.ApiManager;
import com.lorritra.global.model.bean.emoji.EmojiPackageBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiApiFactory {

    private static final EmojiApiFactory instance = new EmojiApiFactory();
    private final EmojiApiService mApiService;

    /**
     * Runs once during class initialisation, so ApiManager must be usable the first time this
     * class is touched.
     */
    private EmojiApiFactory() {
        mApiService = ApiManager.getInstance().getApiService(EmojiApiService.class);
    }

    public static EmojiApiFactory getInstance() {
        return instance;
    }

    public Observable<List<EmojiPackageBean>> getEmojiPackageList() {
        return mApiService.getEmojiPackageList()
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<EmojiPackageBean> getEmojiPackageDetail(String id) {
        // Fresh map per call, so concurrent callers never share a request body; the id is passed
        // through without any check.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return mApiService.getEmojiPackageDetail(map)
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<Map<String, String>> addOneEmojiPackage(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return mApiService.addOneEmojiPackage(map)
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<Map<String, String>> removeOneEmojiPackage(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return mApiService.removeOneEmojiPackage(map)
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<List<EmojiPackageBean>> getMineEmojiPackage(String updatedAt) {
        Map<String, Object> map = new HashMap<>();
        // The updatedAt string is sent exactly as given; no format is checked or converted here.
        map.put("updatedAt", updatedAt);
        return mApiService.getMineEmojiPackage(map)
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<Map<String, Object>> getMineEmojiPackageRed(long createdAt) {
        Map<String, Object> map = new HashMap<>();
        // The long is boxed into a Long, so the body carries a number rather than a string.
        map.put("createdAt", createdAt);
        return mApiService.getMineEmojiPackageRed(map)
                .subscribeOn(RxSchedulers.io());
    }

}
