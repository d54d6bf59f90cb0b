/*
 * Declares the sticker-gallery endpoints for Retrofit. All six are POSTs, and every one except
 * getEmojiPackageList sends a map as the body, serialised by the converter of the Retrofit
 * instance that built the service.
 */
package com.lorritra.global.model.api.emoji;

import com.lorritra.global.model.bean.emoji.EmojiPackageBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EmojiApiService {

    /**
     * Takes no parameters, so this POST goes out without a body.
     */
    @POST("/api/sticker-gallery/get")
    Observable<List<EmojiPackageBean>> getEmojiPackageList();

    @POST("/api/sticker-gallery/getDetail")
    Observable<EmojiPackageBean> getEmojiPackageDetail(@Body Map<String, Object> map);

    @POST("/api/sticker-gallery/add")
    Observable<Map<String, String>> addOneEmojiPackage(@Body Map<String, Object> map);

    @POST("/api/sticker-gallery/remove")
    Observable<Map<String, String>> removeOneEmojiPackage(@Body Map<String, Object> map);


    @POST("/api/sticker-gallery/getMine")
    Observable<List<EmojiPackageBean>> getMineEmojiPackage(@Body Map<String, Object> map);


    /**
     * The response is an untyped Object map, so callers must cast each value they read.
     */
    @POST("/api/sticker-gallery/isNewest")
    Observable<Map<String, Object>> getMineEmojiPackageRed(@Body Map<String, Object> map);

}
