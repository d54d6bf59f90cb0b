/*
 * Declares the moment, like, comment and complaint endpoints through Retrofit annotations, and
 * MomentApiFactory calls them. GET methods expand their map into query parameters and POST methods
 * send it as the request body. Each method returns an RxJava Observable of the decoded type.
 */
package com.lorritra.global.model.api.moment;

import com.lorritra.global.model.bean.ComplaintTypeBean;
import com.lorritra.global.model.bean.moment.MomentCommentVoListBean;
import com.lorritra.global.model.bean.moment.MomentDetailBean;
import com.lorritra.global.model.bean.moment.MomentHomepageBean;
import com.lorritra.global.model.bean.moment.MomentListBean;
import com.lorritra.global.model.bean.moment.MomentUnreadBean;
import com.lorritra.global.model.bean.moment.RemarkAndLikeContainer;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MomentApiService {
    /**
     * Shares its path with getUnreadMoment, and the two differ only in how the reply is decoded.
     */
    @GET("/api/moment/query-moment-unread")
    Observable<MomentUnreadBean> queryMomentUnread();

    @GET("/api/moment/query-moment-list")
    Observable<MomentListBean> queryMomentList(@QueryMap Map<String, Object> map);

    @POST("/api/moment-thumb/thumb-up")
    Observable<Map> giveThumbUp(@Body Map<String, Object> map);

    @POST("/api/moment-thumb/cancel")
    Observable<Map> backoutThumbUp(@Body Map<String, Object> map);

    @POST("/api/moment/indifferent")
    Observable<Map> indifferentMoment(@Body Map<String, Object> map);

    @POST("/api/moment/delete")
    Observable<Map> deleteMoment(@Body Map<String, Object> map);

    @GET("/api/moment/homepage")
    Observable<MomentHomepageBean> getMomentHomepage(@QueryMap Map<String, Object> map);

    @POST("/api/moment/add")
    Observable<Map> postMoment(@Body Map<String, Object> map);


    @POST("/api/moment/update-homepage")
    Observable<Map> EditMomentProfiles(@Body Map<String, Object> map);
    /**
     * 获取未读数
     */
    @GET("/api/moment/query-moment-unread")
    Observable<Map<String, Integer>> getUnreadMoment();

    /**
     * These three comment lists pair with the three thumb lists below: one without parameters, one
     * after an anchor id, and one before an anchor id with paging and sort.
     */
    @GET("/api/moment-comment/query-comment-list")
    Observable<RemarkAndLikeContainer> getNewRemarkList();

    @GET("/api/moment-comment/query-comment-list-after-id")
    Observable<RemarkAndLikeContainer> getListAfter(@QueryMap Map<String, Object> map);

    @GET("/api/moment-comment/query-comment-list-before-id")
    Observable<RemarkAndLikeContainer> getListBefore(@QueryMap Map<String, Object> map);

    @GET("/api/moment-thumb/query-thumb-list")
    Observable<RemarkAndLikeContainer> getNewLikeList();

    @GET("/api/moment-thumb/query-thumb-list-after-id")
    Observable<RemarkAndLikeContainer> getAfterLikeList(@QueryMap Map<String, Object> map);

    @GET("/api/moment-thumb/query-thumb-list-before-id")
    Observable<RemarkAndLikeContainer> getBeforeLikeList(@QueryMap Map<String, Object> map);

    /**
     * The moment id reaches this endpoint as a query parameter on a GET request.
     */
    @GET("/api/moment/query")
    Observable<MomentDetailBean> getMomentDetail(@QueryMap Map<String, Object> map);

    @POST("/api/moment-comment/add")
    Observable<MomentCommentVoListBean> addComment(@Body Map<String, Object> map);

    /**
     * Takes the comment id in the request body.
     */
    @POST("/api/moment-comment/delete")
    Observable<Map> deleteComment(@Body Map<String, Object> params);

    /**
     * Decodes the reply directly into a list rather than a wrapper bean.
     */
    @GET("/api/moment/complaint/getComplaintTypes")
    Observable<List<ComplaintTypeBean>> getComplaintTypes();

    @POST("/api/moment/complaint/addComplaint")
    Observable<Map> postMomentComplaint(@Body Map<String, Object> map);

}
