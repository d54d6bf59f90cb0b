/*
 * Declares the settings-related HTTP endpoints as a Retrofit interface: health check, reminder
 * settings, feedback, version check, push registration and a storage token. Each endpoint returns
 * an RxJava Observable except getS3Token, which returns a plain Call the caller must execute or
 * enqueue itself.
 */
package com.lorritra.global.model.api.setting;

import com.lorritra.global.model.bean.AppVersionBean;
import com.lorritra.global.model.bean.FeedbackBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface SettingApiService {

    /**
     * There is no fixed path here, so the caller passes the whole URL, which Retrofit uses in
     * place of the relative path.
     */
    @GET
    Observable<Object> checkHealth(@Url String url);


    @POST("/api/userRemindSettingNew/updateUserRemindSetting")
    Observable<Map> updateUserRemindSetting(@Body Map<String, Object> req);

    @POST("/api/userRemindSettingNew/resetSettings")
    Observable<Map> resetSettings(@Body Map<String, Object> req);

    @POST("/api/userfeedback/getFeedbackTypeList")
    Observable<List<FeedbackBean>> getFeedbackList(@Body Map<String, Object> req);

    @POST("/api/userfeedback/feedback")
    Observable<Map> commitFeedback(@Body Map<String, Object> req);

    @POST("/api/version/public/getVersion")
    Observable<AppVersionBean> checkVersion(@Body Map<String, Object> req);

    @POST("/api/chat/pushy/register")
    Observable<Map<String,Object>> registerPushy(@Body Map<String, Object> req);

    @POST("/api/chat/pushy/logout")
    Observable<Map<String,Object>> logoutPushy(@Body Map<String, Object> req);

    /**
     * A Call is returned instead of an Observable, so nothing runs until execute() or enqueue() is
     * invoked on it.
     */
    @GET("/aws/getToken")
    Call<ResponseBody> getS3Token();
}
