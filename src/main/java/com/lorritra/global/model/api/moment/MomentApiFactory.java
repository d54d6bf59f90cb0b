/*
 * Builds request maps for moments, likes, comments, the homepage profile and complaints, and
 * forwards them to the MomentApiService implementation looked up once from ApiManager. Each method
 * fills a new HashMap, used as the body for POST calls and as query parameters for GET calls. It
 * then calls the service and returns the Observable with subscribeOn(RxSchedulers.io()). Paged
 * lists combine an anchor id with page and size. The feed query switches to anchor-only paging
 * when beforeId is positive.
 */
package com.lorritra.global.model.api.moment;

import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.global.model.api.ApiManager;
import com.lorritra.global.model.bean.ComplaintTypeBean;
import com.lorritra.global.model.bean.moment.MomentCommentVoListBean;
import com.lorritra.global.model.bean.moment.MomentDetailBean;
import com.lorritra.global.model.bean.moment.MomentHomepageBean;
import com.lorritra.global.model.bean.moment.MomentListBean;
import com.lorritra.global.model.bean.moment.MomentUnreadBean;
import com.lorritra.global.model.bean.moment.NewMoment;
import com.lorritra.global.model.bean.moment.RemarkAndLikeContainer;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MomentApiFactory {
    /**
     * Created at class initialization, which also runs the ApiManager lookup in the field below.
     */
    private static final MomentApiFactory instance = new MomentApiFactory();
    private final MomentApiService mApiService = ApiManager.getInstance().getApiService(MomentApiService.class);
    public static MomentApiFactory getInstance() {
        return instance;
    }
    private MomentApiFactory() {
    }

    public Observable<MomentUnreadBean> queryMomentUnread() {
        return mApiService.queryMomentUnread().subscribeOn(RxSchedulers.io());
    }

    /**
     * Latitude and longitude stay doubles, while page and size are converted to strings; as query
     * parameters both end up as the same text.
     */
    public Observable<MomentListBean> queryMomentList(double latitude, double longitude, int beforeId, int page, int size) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("sort", "id,desc");
        // A positive beforeId switches to anchored paging: the page argument is ignored and page
        // is forced to 0. For example, beforeId 57 with page 3 sends beforeId=57&page=0, while
        // beforeId 0 with page 3 sends page=3 and no beforeId.
        if (beforeId > 0) {
            map.put("beforeId", beforeId);
            map.put("page", "0");
        } else {
            map.put("page", String.valueOf(page));
        }
        map.put("size", String.valueOf(size));
        return mApiService.queryMomentList(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * type, momentId and commentId form the body; backoutThumbUp sends the same three keys to the
     * cancel endpoint.
     */
    public Observable<Map> giveThumbUp(int type, int momentId, String commentId) {
        Map<String, Object> body = new HashMap<>();
        body.put("type",type);
        body.put("momentId",momentId);
        body.put("commentId",commentId);
        return mApiService.giveThumbUp(body).subscribeOn(RxSchedulers.io());

    }

    public Observable<Map> backoutThumbUp(int type, int momentId, String commentId) {
        Map<String, Object> body = new HashMap<>();
        body.put("type",type);
        body.put("momentId",momentId);
        body.put("commentId",commentId);
        return mApiService.backoutThumbUp(body).subscribeOn(RxSchedulers.io());
    }

    /**
     * Only the id goes in the body, and deleteMoment uses the same shape on its own endpoint.
     */
    public Observable<Map> indifferentMoment(String id) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        return mApiService.indifferentMoment(body).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> deleteMoment(String id) {

        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        return mApiService.deleteMoment(body).subscribeOn(RxSchedulers.io());

    }

    /**
     * userId, page and size are sent as query parameters, so a null userId would be rejected by
     * Retrofit's query map handling.
     */
    public Observable<MomentHomepageBean> getMomentHomepage(String userId, int page, int size) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        map.put("page", page);
        map.put("size", size);
        return mApiService.getMomentHomepage(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * Coordinates arrive here as strings, unlike in queryMomentList, and the attachment list and
     * both boolean flags go into the POST body as values.
     */
    public Observable<Map> postMoment(String content, List<NewMoment.AttachmentInfo> attachmentInfos,
                                      int type, String latitude, String longitude,
                                      String location, boolean comments, boolean visible) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("content", content);
        map.put("attachmentInfos", attachmentInfos);
        map.put("type", type);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("location", location);
        map.put("comments", comments);
        map.put("visible", visible);
        return mApiService.postMoment(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * The profiles text is the only body entry.
     */
    public Observable<Map> EditMomentProfiles(String profiles) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("profiles", profiles);
        return mApiService.EditMomentProfiles(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * Calls the same path as queryMomentUnread but decodes the reply as a map of integers instead
     * of a bean.
     */
    public Observable<Map<String, Integer>> getUnreadMoment() {

        return mApiService.getUnreadMoment().subscribeOn(RxSchedulers.io());

    }

    public Observable<RemarkAndLikeContainer> getNewRemarkList() {
        return mApiService.getNewRemarkList().subscribeOn(RxSchedulers.io());
    }

    /**
     * Only the anchor id is sent, with no paging or sort values.
     */
    public Observable<RemarkAndLikeContainer> getListAfter(String id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        return mApiService.getListAfter(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * Unlike queryMomentList, this method takes the sort value from the caller instead of fixing
     * it.
     */
    public Observable<RemarkAndLikeContainer> getListBefore(String id, int page, int size, String sort) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("page", page);
        map.put("size", size);
        map.put("sort", sort);

        return mApiService.getListBefore(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * Takes no parameters and is the like counterpart of getNewRemarkList; getAfterLikeList and
     * getBeforeLikeList mirror getListAfter and getListBefore on the thumb endpoints.
     */
    public Observable<RemarkAndLikeContainer> getNewLikeList() {

        return mApiService.getNewLikeList().subscribeOn(RxSchedulers.io());
    }

    public Observable<RemarkAndLikeContainer> getAfterLikeList(String id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        return mApiService.getAfterLikeList(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<RemarkAndLikeContainer> getBeforeLikeList(String id, int page, int size, String sort) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("page", page);
        map.put("size", size);
        map.put("sort", sort);

        return mApiService.getBeforeLikeList(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * Although the map is named body, the service sends momentId as a query parameter on a GET
     * request.
     */
    public Observable<MomentDetailBean> getMomentDetail(String momentId) {
        Map<String, Object> body = new HashMap<>();
        body.put("momentId", momentId);
        return mApiService.getMomentDetail(body).subscribeOn(RxSchedulers.io());
    }

    /**
     * The moment id, the comment text and targetUserId are forwarded as given in the POST body.
     */
    public Observable<MomentCommentVoListBean> addComment(String momentId, String content, String targetUserId) {
        Map<String, Object> body = new HashMap<>();
        body.put("momentId", momentId);
        body.put("content", content);
        body.put("targetUserId", targetUserId);
        return mApiService.addComment(body).subscribeOn(RxSchedulers.io());
    }

    /**
     * The comment id is passed as an int, while moment ids elsewhere in this class are mostly
     * strings.
     */
    public Observable<Map> deleteComment(int id) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        return mApiService.deleteComment(body).subscribeOn(RxSchedulers.io());
    }

    /**
     * Forwards to getComplaintTypes with no parameters and returns the decoded list directly.
     */
    public Observable<List<ComplaintTypeBean>> getMomentComplaintType() {
        return mApiService.getComplaintTypes().subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> postMomentComplaint(String respondentMomentId, String respondentUserId, int subType, int type) {
        // The two respondent ids and the two numeric codes are sent unchanged in the POST body.
        Map<String, Object> body = new HashMap<>();
        body.put("respondentMomentId", respondentMomentId);
        body.put("respondentUserId", respondentUserId);
        body.put("subType", subType);
        body.put("type", type);
        return mApiService.postMomentComplaint(body).subscribeOn(RxSchedulers.io());
    }
}
