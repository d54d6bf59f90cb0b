/*
 * Declares the chat message, notification and favorites endpoints through Retrofit annotations,
 * and MessageApiFactory builds every map passed in. POST methods send their map as the request
 * body and GET methods expand it into query parameters. recallMessage alone inserts its argument
 * into the URL path. Each method returns an RxJava Observable of the decoded response type.
 */
package com.lorritra.global.model.api.message;

import com.lorritra.global.model.bean.CheckTokenBean;
import com.lorritra.global.model.bean.CollectItemBean;
import com.lorritra.global.model.bean.CollectListBean;
import com.lorritra.global.model.bean.HistoryChatBean;
import com.lorritra.global.model.bean.ResponseResult;
import com.lorritra.global.model.bean.im.ChatMessageList;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.network.errorcode.HttpCodeResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface MessageApiService {
    @POST("/api/chat/chat/history/search")
    Observable<HistoryChatBean> searchHistoryChat(@Body Map<String, Object> map);

    /**
     * Shares its path with getMessageList, but this method posts a body and decodes a
     * CheckTokenBean.
     */
    @POST("/api/chat/chat/list-by-channel")
    Observable<CheckTokenBean> getChannelList(@Body Map<String,String> map);

    @POST("/api/chat/chat/message")
    Observable<MyMessage> sendMessage(@Body Map<String, Object> map);

    @POST("/api/chat/chat/edit")
    Observable<MyMessage> editMessage(@Body Map<String, Object> map);

    /**
     * Each query map entry becomes name=value in the URL using the value's text form, and Retrofit
     * rejects null keys or values.
     */
    @GET("/api/chat/chat/list-by-channel")
    Observable<ChatMessageList> getMessageList(@QueryMap Map<String, Object> map);

    @GET("/api/chat/chat/list-by-channel-after-id")
    Observable<ChatMessageList> getMessageListAfterId(@QueryMap Map<String, Object> map);

    @GET("/api/chat/chat/list-by-channel-before-id")
    Observable<ChatMessageList> getMessageListBeforeId(@QueryMap Map<String, Object> map);

    @GET("/api/notify/latestNotifyList")
    Observable<ChatMessageList> getNotifyMessageList(@QueryMap Map<String, Object> map);

    @POST("/api/chat/chat/delete")
    Observable<HttpCodeResult> deleteMessage(@Body Map<String, Object> map);

    @GET("/api/chat/chat/deleted")
    Observable<ResponseResult> syncDeletedMessage(@QueryMap Map<String, Object> map);

    @GET("/api/notify/recallNotifyList")
    Observable<ResponseResult> syncRecallNotifyList(@QueryMap Map<String, Object> map);

    @POST("/api/chat/head/clear-message")
    Observable<ResponseResult> clearMessageByChannelId (@Body Map<String, Object> map);

    /**
     * The argument replaces {id} in the path, and Retrofit URL-encodes it by default.
     */
    @GET("/api/chat/chat/recall/{id}")
    Observable<HttpCodeResult> recallMessage(@Path("id") String id);

    @GET("/api/chat/chat/recalled-and-edited")
    Observable<ResponseResult> syncRecallAndEditMessage(@QueryMap Map<String, Object> map);

    /**
     * setNotifyReadBeforeMsgId takes the same map shape, and the factory picks between the two
     * based on its notify flag.
     */
    @POST("/api/chat/chat/read-before-id")
    Observable<Map> setReadBeforeMsgId(@Body Map<String, Object> map);

    /**
     * Uses the same path as getCollectionLists but sends no query parameters.
     */
    @GET("/api/chat/collect/list")
    Observable<CollectListBean> getCollectionList();

    /**
     * 分页获取收藏
     */
    @GET("/api/chat/collect/list")
    Observable<CollectListBean> getCollectionLists(@QueryMap Map<String, Object> map);

    /**
     * 获取收藏明细
     */
    @GET("/api/chat/collect/getById")
    Observable<CollectItemBean> getCollectionById(@QueryMap Map<String, Object> map);

    @POST("/api/chat/collect/delete")
    Observable<Map> deleteCollection(@Body Map<String, Object> map);

    @POST("/api/chat/collect/add")
    Observable<CollectItemBean> collectionAddItem(@Body Map<String, Object> map);

    @POST("/api/chat/chat/clicked")
    Observable<Map> setVoiceMagRead(@Body Map<String, Object> map);

    /**
     * Called from setReadBeforeMsgId when notify is true, with the same channelId, chatId and
     * readTime body.
     */
    @POST("/api/notify/readNotifyMessage")
    Observable<Map> setNotifyReadBeforeMsgId(@Body Map<String, Object> map);

    //消息收到回执
    @POST("/api/chat/chat/received-ack")
    Observable<Map> setMsgReceived(@Body Map<String, Object> map);
}
