package com.lorritra.global.model.api.p2p;

import com.lorritra.global.model.bean.im.TokboxBean;
import com.lorritra.global.voip.engine.IceServer;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface P2PApiService {

    @GET("/api/opentok/chat/get-mine")
    Observable<List<TokboxBean>> getMineOpentok();

    @POST("/api/opentok/chat/disconnect")
    Observable<Map<String, Object>> disconnectOpentok(@Body Map<String, Object> req);

    @GET("/api/opentok/chat/ice-servers")
    Observable<List<IceServer>> getIceServices();
}
