package com.lorritra.global.model.api.contact;

import com.lorritra.global.model.bean.BlackListBean;
import com.lorritra.global.model.bean.contact.ContactBean;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.contact.UpdateContactRemarkData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ContactApiService {

    @POST("/api/chat/contact/addFriend")
    Observable<ContentBean> addFriend(@Body Map<String, Object> req);

    @GET("/api/chat/contact/list-my-contact")
    Observable<ContactBean> listMyContact();

    @POST("/api/chat/contact/update")
    Observable<UpdateContactRemarkData> updateFriend(@Body Map<String, Object> req);

    @GET("/api/chat/blacklist/getBlacklist")
    Observable<BlackListBean> getBlackLists();

    @POST("/api/chat/blacklist/addBlacklist")
    Observable<Map> addBlacklist(@Body Map<String, Object> req);

    @POST("/api/chat/blacklist/deleteBlacklist")
    Observable<Map> deleteBlacklist(@Body Map<String, Object> req);
}
