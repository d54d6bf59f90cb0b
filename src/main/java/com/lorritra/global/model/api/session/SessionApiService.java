/*
 * Declares the Retrofit endpoints for chat heads, channel settings and robots, each returning an
 * RxJava Observable. Reads on chat heads use GET with either one @Query value or a @QueryMap whose
 * entries become query parameters. The remaining calls send the map as the request body, using
 * POST except for one DELETE that carries a body. Every path starts with a slash, so Retrofit
 * resolves it against the host root of the base URL and drops any path segment the base URL has.
 * Responses without a model type are parsed into raw Maps.
 */
package com.lorritra.global.model.api.session;

import com.lorritra.global.model.bean.ChatSettingDto;
import com.lorritra.global.model.bean.MuteBean;
import com.lorritra.global.model.bean.RobotBean;
import com.lorritra.global.model.bean.RobotListDto;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.bean.im.ListHead;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface SessionApiService {
    /**
     * 获取自己的聊天,群聊,话题右边等列表
     */
    @GET("/api/chat/head/list-mine")
    Observable<ListHead> getListMine();

    /**
     * 获取自己的会话列表，置顶的聊天
     */
    @GET("/api/chat/head/list-sticky")
    Observable<ListHead> getListSticky();

    /**
     * 获取自己的会话列表，sync接口
     *
     * @param updatedAt 本地会话的最新更新时间（服务器端时间）
     */
    @GET("/api/chat/head/list-all-after-updated-at")
    Observable<ListHead> getListAllConversationNeedSyn(@Query("updatedAt") long updatedAt);

    /**
     * 获取自己的全部会话列表
     */
    @GET("/api/chat/head/list-all")
    Observable<ListHead> getListAllConversation();

    /**
     * 根据channelid  获取未读会话信息
     */
    @GET("/api/chat/head/get")
    Observable<BCConversation> getUnreadMessage(@QueryMap Map<String, Object> data);

    /**
     * 根据channelid  设置聊天列表是否置顶
     */
    @POST("/api/chat/head/sticky")
    Observable<Map> setSticky(@Body Map<String, Object> data);

    /**
     * 获取暂时的会话列表
     */
    @GET("/api/chat/head/list-temp")
    Observable<List<BCConversation>> getTempList(@QueryMap Map<String, Object> data);

    /**
     * 删除暂时聊天列表的聊天
     */
    @HTTP(method = "DELETE", path = "/api/chat/head/deleteTempList", hasBody = true)
    Observable<Map> deleteTempList(@Body Map<String, Object> data);

    /**
     * The body holds channelId and muted, and the response is parsed as a MuteBean.
     */
    @POST("/api/chat/head/mute")
    Observable<MuteBean> setMute(@Body Map<String, Object> data);

    /**
     * Posts to the archive path, and the body carries channelId plus twoWay when one is given.
     */
    @POST("/api/chat/head/archive")
    Observable<Map> deleteConversation(@Body Map<String, Object> data);

    @POST("/api/chat/head/clear-read")
    Observable<Map<String, String>> setIsRead(@Body Map<String, Object> data);

    /**
     * The channel id travels as a query parameter here, unlike the body-based channel calls below.
     */
    @GET("/api/chat/head/getSetting")
    Observable<ChatSettingDto> getGroupMuteAndStickState(@QueryMap Map<String, Object> data);

    /**
     * This call and the cancel call below post whatever map they receive, which the factory sends
     * empty.
     */
    @POST("/api/chat/channel/pinnedMessage")
    Observable<Map> stickGroupMessage(@Body Map<String, Object> data);

    @POST("/api/chat/channel/cancelPinnedMessage")
    Observable<Map> cancelStickGroupMessage(@Body Map<String, Object> data);

    /**
     * The body holds only targetUserId, and the created channel comes back as a ChannelBean.
     */
    @POST("/api/chat/channel/secret-private/create")
    Observable<ChannelBean> createPrivateChat(@Body Map<String, Object> data);

    /**
     * Receives the full channel description built by the factory, including a client-chosen
     * channelId and member list.
     */
    @POST("/api/chat/channel/channel/create")
    Observable<ChannelBean> createCollectChat(@Body Map<String, Object> data);

    @POST("/api/chat/channel/editDestructTime")
    Observable<ChannelBean> editDestructTime(@Body Map<String, Object> data);

    @POST("/api/chat/channel/destructSwitch")
    Observable<ChannelBean> destructSwitch(@Body Map<String, Object> data);

    @POST("/api/chat/channel/needClickSwitch")
    Observable<ChannelBean> needClickSwitch(@Body Map<String, Object> data);

    @POST("/api/chat/head/update-message-archive")
    Observable<Map> archivedMessage(@Body Map<String, Object> data);

    /**
     * The robot list and detail lookups are POSTs with a body rather than GETs with query
     * parameters.
     */
    @POST("/api/chat/channel/getRobotList")
    Observable<RobotListDto> getRobotList(@Body Map<String, Object> data);

    /**
     * Creation returns the new robot as a RobotBean, while delete and modify calls return raw
     * Maps.
     */
    @POST("/api/chat/channel/createRobot")
    Observable<RobotBean> createRobot(@Body Map<String, Object> data);

    @POST("/api/chat/channel/delRobot")
    Observable<Map> delRobot(@Body Map<String, Object> data);

    @POST("/api/chat/channel/modifyRobot")
    Observable<Map> modifyRobot(@Body Map<String, Object> data);

    @POST("/api/chat/channel/modifyRobotPushStatus")
    Observable<Map> modifyRobotPushStatus(@Body Map<String, Object> data);

    @POST("/api/chat/channel/modifyRobotSignStatus")
    Observable<Map> modifyRobotSignStatus(@Body Map<String, Object> data);

    /**
     * Both key-reset calls return a RobotBean, so the response can be read as a robot model rather
     * than a bare map.
     */
    @POST("/api/chat/channel/resetRobotAccessKey")
    Observable<RobotBean> resetRobotAccessKey(@Body Map<String, Object> data);

    @POST("/api/chat/channel/resetRobotApiKey")
    Observable<RobotBean> resetRobotApiKey(@Body Map<String, Object> data);

    @POST("/api/chat/channel/getRobotDetail")
    Observable<RobotBean> getRobotDetail(@Body Map<String, Object> data);

}
