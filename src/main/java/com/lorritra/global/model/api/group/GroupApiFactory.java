/*
 * Builds request bodies for the group and channel endpoints of GroupApiService and returns its
 * Observables, mostly with subscribeOn set to RxSchedulers.io(). Each method creates a fresh
 * HashMap, puts its arguments under the keys the endpoint takes (sometimes renamed or converted)
 * and passes it to the service held by the single eager instance. Nothing is sent until a caller
 * subscribes, and that service is the only state shared between calls. A few methods pass a plain
 * string instead of a map, and two return the service Observable without a scheduler.
 */
package com.lorritra.global.model.api.group;

import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.framework.rx.RxSyncGrupUserSchedulers;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.model.api.ApiManager;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupApiFactory {

    /**
     * Created when the class is initialised, so getInstance never returns null and needs no
     * locking.
     */
    private static final GroupApiFactory instance = new GroupApiFactory();
    private final GroupApiService mApiService;

    /**
     * Runs during class initialisation, so ApiManager must already be usable when GroupApiFactory
     * is first referenced.
     */
    private GroupApiFactory() {
        mApiService = ApiManager.getInstance().getApiService(GroupApiService.class);
    }

    public static GroupApiFactory getInstance() {
        return instance;
    }


    /**
     * The id argument is sent under "userId", next to the numeric type; both pass through
     * unchecked.
     */
    public Observable<OwnerGroupChannelDto> getMyChannel(int type, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("userId", id);
        return mApiService.getMyChannel(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<ChannelBean> getGroupInfo(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return mApiService.getGroupInfo(map).subscribeOn(RxSchedulers.io());
    }


    /**
     * Same body as getGroupInfo, {"id": id}, but it goes to the service's getGroupInfo2 endpoint.
     */
    public Observable<ChannelBean> getGroupInfo2(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return mApiService.getGroupInfo2(map).subscribeOn(RxSchedulers.io());
    }




    /**
     * Both values are put into the map unchanged, including null.
     */
    public Observable<ChannelBean> editChannelDescription(String channelId, String description) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("description", description);
        return mApiService.editChannelDescription(map).subscribeOn(RxSchedulers.io());
    }


    /**
     * userIds goes in as a List, so it is serialised as an array; null arguments are still put
     * into the map.
     */
    public Observable<ChannelBean> createGroup(String description, String groupName, String thumbnailId, List<String> userIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("description", description);
        map.put("groupName", groupName);
        map.put("thumbnailId", thumbnailId);
        map.put("userIds", userIds);
        return mApiService.createGroup(map).subscribeOn(RxSchedulers.io());
    }


    public Observable<Map> hidePersonalInfo(String channelId, boolean hidePersonalInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        // The flag is sent as an integer: true becomes 1, false becomes 0.
        map.put("hidePersonalInfo", hidePersonalInfo ? 1 : 0);
        return mApiService.hidePersonalInfo(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * Only the id is sent; setInviteAudit and setSaveAddressBook build this same body but call
     * other endpoints.
     */
    public Observable<Map> setFindByGroupId(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return mApiService.setFindByGroupId(map).subscribeOn(RxSchedulers.io());
    }


    public Observable<Map> disableSendMsgSetting(boolean disableSendMsg, String id, int disableSendMsgType, List<String> userIds) {
        Map<String, Object> map = new HashMap<>();
        // Same 1/0 conversion for disableSendMsg; disableSendMsgType is sent under "type" and
        // userIds as a list, so one call covers the whole selection.
        map.put("disableSendMsg", disableSendMsg ? 1 : 0);
        map.put("id", id);
        map.put("type", disableSendMsgType);
        map.put("userIds", userIds);
        return mApiService.disableSendMsgSetting(map).subscribeOn(RxSchedulers.io());
    }


    public Observable<ParticipantListDto> getDisableSendMsgList(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return mApiService.getDisableSendMsgList(map).subscribeOn(RxSchedulers.io());

    }

    /**
     * The group is sent under "id" here, while leaveGroup and deleteLeaveGroup use "channelId";
     * each key must match its endpoint.
     */
    public Observable<Map> disbandGroup(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return mApiService.disbandGroup(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * Builds the same {"channelId": ...} body as leaveGroup but calls a different endpoint and
     * yields a ChannelBean instead of a Map.
     */
    public Observable<ChannelBean> deleteLeaveGroup(String channelId) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        return mApiService.deleteLeaveGroup(map).subscribeOn(RxSchedulers.io());
    }


    public Observable<ChannelBean> editChannelThumbnail(String channelId, String thumbnailId) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("thumbnailId", thumbnailId);
        return mApiService.editChannelThumbnail(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<ChannelBean> editChannelName(String channelId, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("name", name);
        return mApiService.editChannelName(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> leaveGroup(String channelId) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        return mApiService.leaveGroup(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * The batch form takes a list under "batchNos"; inviteConfirm below sends a single "batchNo"
     * instead.
     */
    public Observable<Map> batchInviteConfirm(List<String> batchNos, String channelId) {
        Map<String, Object> map = new HashMap<>();
        map.put("batchNos", batchNos);
        map.put("channelId", channelId);
        return mApiService.batchInviteConfirm(map).subscribeOn(RxSchedulers.io());
    }


    /**
     * Same body shape as batchInviteConfirm, with the batch numbers listed under "batchNos".
     */
    public Observable<Map> inviteReject(List<String> batchNos, String channelId) {
        Map<String, Object> map = new HashMap<>();
        map.put("batchNos", batchNos);
        map.put("channelId", channelId);
        return mApiService.inviteReject(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> inviteConfirm(String batchNo, String channelId) {
        Map<String, Object> map = new HashMap<>();
        map.put("batchNo", batchNo);
        map.put("channelId", channelId);
        return mApiService.inviteConfirm(map).subscribeOn(RxSchedulers.io());
    }


    public Observable<Map> setInviteAudit(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return mApiService.setInviteAudit(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * All three values are put as given, even when null.
     */
    public Observable<InviteQueryResponse> inviteQuery(String batchNo, String channelId, String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("batchNo", batchNo);
        map.put("channelId", channelId);
        map.put("userId", userId);
        return mApiService.inviteQuery(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> removeGroupParticipants(String id, List<String> userIds) {
        Map<String, Object> map = new HashMap<>();
        // The id argument is sent as "channelId", unlike disbandGroup, which sends "id".
        map.put("channelId", id);
        map.put("userIds", userIds);
        return mApiService.removeGroupParticipants(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<InviteApplyResponse> addGroupParticipants(String channelId, String inviteDesc,
                                                                int inviteType, List<String> invitee,
                                                                String inviter) {
        // invitee is put as a List and inviter as a single string, alongside channelId, inviteType
        // and inviteDesc, all unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("inviteDesc", inviteDesc);
        map.put("inviteType", inviteType);
        map.put("invitee", invitee);
        map.put("inviter", inviter);
        return mApiService.addGroupParticipants(map).subscribeOn(RxSchedulers.io());
    }


    public Observable<Map> transferGroupOwner(String channelId, String newOwnerId) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("newOwnerId", newOwnerId);
        return mApiService.transferGroupOwner(map).subscribeOn(RxSchedulers.io());
    }


    /**
     * Unlike the other methods here, this one subscribes on RxSyncGrupUserSchedulers.io(), so
     * single-channel member fetches run on that scheduler instead of RxSchedulers.io().
     */
    public Observable<ParticipantListDto> queryGroupMembers(String channelId) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        return mApiService.getGroupMemberList(map).subscribeOn(RxSyncGrupUserSchedulers.io());
    }

    /**
     * Overload for several channels: the ids go under "channelIds", the service's
     * getAllGroupMemberList is called and the result is a list of ParticipantListDto on
     * RxSchedulers.io().
     */
    public Observable<List<ParticipantListDto>> queryGroupMembers(List<String> channelIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelIds", channelIds);
        return mApiService.getAllGroupMemberList(map).subscribeOn(RxSchedulers.io());
    }


    /**
     * Typed as Map<String, Integer>, so callers read values without casting.
     */
    public Observable<Map<String, Integer>> getGroupInviteAudit(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return mApiService.getGroupInviteAudit(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * The new nickname is sent under "username", with the channel id.
     */
    public Observable<Map> editGroupNickName(String channelId, String username) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("username", username);
        return mApiService.editGroupNickName(map).subscribeOn(RxSchedulers.io());
    }


    /**
     * userId is sent together with channelId and groupNameNotes, all unchanged.
     */
    public Observable<Map> modifyGroupNameNotes(String channelId, String groupNameNotes, String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("groupNameNotes", groupNameNotes);
        map.put("userId", userId);
        return mApiService.modifyGroupNameNotes(map).subscribeOn(RxSchedulers.io());

    }


    public Observable<Map> setSaveAddressBook(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return mApiService.setSaveAddressBook(map).subscribeOn(RxSchedulers.io());
    }


    public Observable<MUserQrBean> getGroupQr(String channelId) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        // The type is a fixed "GROUP" string, so this method always sends that type value,
        // whatever the channel.
        map.put("type", "GROUP");
        return mApiService.getGroupQr(map).subscribeOn(RxSchedulers.io());

    }

    public Observable<ChannelBean> searchGroupByGroupNum(String groupNum) {
        // No map here: the group number goes straight to getByGroupNum, and the service method
        // decides how it is placed in the request.
        return mApiService.getByGroupNum(groupNum).subscribeOn(RxSchedulers.io());
    }

    public Observable<List<ComplaintTypeBean>> getComplaintGroupTypes() {
        return mApiService.getComplaintGroupTypes()
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> postComplaintGroup(String channelId, String images, String remark, int subType, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        // images and remark are left out of the body when StringUtils.isNotBlank returns false;
        // for example, a remark of "   " means no "remark" key, while subType and type are always
        // sent.
        if (StringUtils.isNotBlank(images))
            map.put("images", images);
        if (StringUtils.isNotBlank(remark))
            map.put("remark", remark);
        map.put("subType", subType);
        map.put("type", type);
        return mApiService.postComplaintGroup(map)
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> addAdmin(String id,List<String> userIds){
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("userIds", userIds);
        // Returned without subscribeOn, so the request runs on whichever thread subscribes unless
        // the caller adds a scheduler.
        return mApiService.addAdmin(map);
    }

    public Observable<Map> removeAdmin(String id,List<String> userIds){
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("userIds", userIds);
        // As with addAdmin, no scheduler is applied here.
        return mApiService.removeAdmin(map);
    }


    public Observable<JoinGroupGameData> joinGroupGame(String groupId, String gameId) {
        Map<String, Object> map = new HashMap<>();
        // The group id is sent as "id" and gameId under its own key; queryGroupGameDetails builds
        // the same body.
        map.put("id", groupId);
        map.put("gameId", gameId);
        return mApiService.joinGroupGame(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<GroupGameDetailsData> queryGroupGameDetails(String groupId, String gameId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", groupId);
        map.put("gameId", gameId);
        return mApiService.queryGroupGameDetails(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * groupId goes under "id" and durationTime as an int, while subType and type are strings here,
     * unlike postComplaintGroup, where they are ints.
     */
    public Observable<CreateGroupGameBean> createGroupGame(String description, int durationTime, String groupId, String subType, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("description", description);
        map.put("durationTime", durationTime);
        map.put("id", groupId);
        map.put("subType", subType);
        map.put("type", type);
        return mApiService.createGroupGame(map).subscribeOn(RxSchedulers.io());
    }


    public Observable<UrlBean> getShortUrl(String url){
        // The url string is handed to the service directly; getLongUrl below does the same against
        // its own endpoint.
        return mApiService.getShortUrl(url)
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<UrlBean> getLongUrl(String url){
        return mApiService.getLongUrl(url)
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<ParticipantChannel> queryParticipant(String channelId, String sourceUserId, String targetUserId) {

        // Both user ids are sent under separate keys with the channel id, so swapping the two
        // arguments swaps them in the body.
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("sourceUserId", sourceUserId);
        map.put("targetUserId", targetUserId);
        return mApiService.queryParticipant(map)
                .subscribeOn(RxSchedulers.io());
    }
}
