/*
 * Declares upload endpoints for Retrofit: two multipart posts and one body post that returns an
 * UploadUrlBean.
 */
package com.lorritra.global.model.api.file;

import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.UploadUrlBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public interface FileApiService {

    @Multipart
    @POST("/api/chat/chat/file/upload")
    Observable<Map<String, String>> upImg(@Part MultipartBody.Part fileType, @Part MultipartBody.Part file, @Part MultipartBody.Part file1);

    @POST("/api/file/default/upload")
    Observable<UploadUrlBean> UploadUrl(@Body Map<String, String> fileType);

    @Multipart
    @POST("{domain}")
    Observable<MUserInfo> upLoadImg(@Path("domain") String parameter, @PartMap Map<String, RequestBody> body);

}
