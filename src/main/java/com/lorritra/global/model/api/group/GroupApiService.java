package com.lorritra.global.model.api.group;

import com.lorritra.global.model.bean.ComplaintTypeBean;
import com.lorritra.global.model.bean.InviteApplyResponse;
import com.lorritra.global.model.bean.InviteQueryResponse;
import com.lorritra.global.model.bean.MUserQrBean;
import com.lorritra.global.model.bean.OwnerGroupChannelDto;
import com.lorritra.global.model.bean.ParticipantListDto;
import com.lorritra.global.model.bean.UrlBean;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.bean.group.CreateGroupGameBean;
import com.lorritra.global.model.bean.group.GroupGameDetailsData;
import com.lorritra.global.model.bean.group.JoinGroupGameData;
import com.lorritra.global.model.bean.im.ChannelBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface GroupApiService {

    // ---------- 群信息 ----------

    @POST("/api/chat/channel/searchMyChannel")
    Observable<OwnerGroupChannelDto> getMyChannel(@Body Map<String, Object> req);

    @GET("/api/chat/channel/get")
    Observable<ChannelBean> getGroupInfo(@QueryMap Map<String, Object> req);

    /**
     * 非群成员也可查看的群信息（扫码、群名片进群前）
     */
    @GET("/api/chat/channel/get-info")
    Observable<ChannelBean> getGroupInfo2(@QueryMap Map<String, Object> req);

    @GET("/api/chat/channel/getByGroupNum")
    Observable<ChannelBean> getByGroupNum(@Query("groupNum") String groupNum);

    @POST("/api/chat/channel/group/create")
    Observable<ChannelBean> createGroup(@Body Map<String, Object> req);

    @POST("/api/chat/channel/editChannelDescription")
    Observable<ChannelBean> editChannelDescription(@Body Map<String, Object> req);

    @POST("/api/chat/channel/editChannelName")
    Observable<ChannelBean> editChannelName(@Body Map<String, Object> req);

    @POST("/api/chat/channel/editChannelThumbnail")
    Observable<ChannelBean> editChannelThumbnail(@Body Map<String, Object> req);

    @POST("/api/qr-code/channel")
    Observable<MUserQrBean> getGroupQr(@Body Map<String, Object> req);

    // ---------- 群设置 ----------

    @POST("/api/chat/channel/hidePersonalInfo")
    Observable<Map> hidePersonalInfo(@Body Map<String, Object> req);

    @POST("/api/chat/channel/setFindByGroupId")
    Observable<Map> setFindByGroupId(@Body Map<String, Object> req);

    @POST("/api/chat/channel/disableSendMsgSetting")
    Observable<Map> disableSendMsgSetting(@Body Map<String, Object> req);

    @POST("/api/chat/channel/getDisableSendMsgList")
    Observable<ParticipantListDto> getDisableSendMsgList(@Body Map<String, Object> req);

    @POST("/api/chat/channel/setInviteAudit")
    Observable<Map> setInviteAudit(@Body Map<String, Object> req);

    @POST("/api/chat/channel/getInviteAudit")
    Observable<Map<String, Integer>> getGroupInviteAudit(@Body Map<String, Object> req);

    @POST("/api/chat/channel/addAdmin")
    Observable<Map> addAdmin(@Body Map<String, Object> req);

    @POST("/api/chat/channel/removeAdmin")
    Observable<Map> removeAdmin(@Body Map<String, Object> req);

    @POST("/api/chat/channel/transfer-ownership")
    Observable<Map> transferGroupOwner(@Body Map<String, Object> req);

    // ---------- 退群、解散 ----------

    @POST("/api/chat/channel/disbandGroup")
    Observable<Map> disbandGroup(@Body Map<String, Object> req);

    @POST("/api/chat/channel/leave")
    Observable<Map> leaveGroup(@Body Map<String, Object> req);

    @POST("/api/chat/channel/delete-leave")
    Observable<ChannelBean> deleteLeaveGroup(@Body Map<String, Object> req);

    // ---------- 进群邀请 ----------

    @POST("/api/chat/channel/inviteApply")
    Observable<InviteApplyResponse> addGroupParticipants(@Body Map<String, Object> req);

    @POST("/api/chat/channel/inviteQuery")
    Observable<InviteQueryResponse> inviteQuery(@Body Map<String, Object> req);

    @POST("/api/chat/channel/inviteConfirm")
    Observable<Map> inviteConfirm(@Body Map<String, Object> req);

    @POST("/api/chat/channel/batchInviteConfirm")
    Observable<Map> batchInviteConfirm(@Body Map<String, Object> req);

    @POST("/api/chat/channel/inviteReject")
    Observable<Map> inviteReject(@Body Map<String, Object> req);

    @POST("/api/chat/channel/participants/remove")
    Observable<Map> removeGroupParticipants(@Body Map<String, Object> req);

    // ---------- 群成员 ----------

    @GET("/api/chat/participant/list-by-channel")
    Observable<ParticipantListDto> getGroupMemberList(@QueryMap Map<String, Object> req);

    @POST("/api/chat/participant/list-by-channels")
    Observable<List<ParticipantListDto>> getAllGroupMemberList(@Body Map<String, Object> req);

    @POST("/api/chat/participant/query")
    Observable<ParticipantChannel> queryParticipant(@Body Map<String, Object> req);

    @POST("/api/chat/participant/edit-username")
    Observable<Map> editGroupNickName(@Body Map<String, Object> req);

    @POST("/api/chat/participant/modifyGroupNameNotes")
    Observable<Map> modifyGroupNameNotes(@Body Map<String, Object> req);

    @POST("/api/chat/participant/setSaveAddressBook")
    Observable<Map> setSaveAddressBook(@Body Map<String, Object> req);

    // ---------- 举报群 ----------

    @POST("/api/chat/complaint/getComplaintTypes")
    Observable<List<ComplaintTypeBean>> getComplaintGroupTypes();

    @POST("/api/chat/complaint/addComplaint")
    Observable<Map> postComplaintGroup(@Body Map<String, Object> req);

    // ---------- 群游戏 ----------

    @POST("/api/chat/channel/game/create")
    Observable<CreateGroupGameBean> createGroupGame(@Body Map<String, Object> req);

    @POST("/api/chat/channel/game/join")
    Observable<JoinGroupGameData> joinGroupGame(@Body Map<String, Object> req);

    @POST("/api/chat/channel/game/detail")
    Observable<GroupGameDetailsData> queryGroupGameDetails(@Body Map<String, Object> req);

    // ---------- 短链接 ----------

    @GET("/api/short-url/getShortUrl")
    Observable<UrlBean> getShortUrl(@Query("url") String url);

    @GET("/api/short-url/getLongUrl")
    Observable<UrlBean> getLongUrl(@Query("url") String url);
}
