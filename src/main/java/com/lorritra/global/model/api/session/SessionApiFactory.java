/*
 * Builds request parameter maps for chat-list, channel-setting and robot endpoints, passes each
 * map to SessionApiService, and returns the resulting Observable with
 * subscribeOn(RxSchedulers.io()). A single eagerly created instance holds the service taken from
 * ApiManager. Every method builds a fresh HashMap per call, so calls share no request state.
 * Parameter names often differ from the keys sent: isChecked becomes muted, and a channel id
 * becomes id for the robot list. No observeOn is applied here, so subscribers that touch views
 * must pick their own delivery thread.
 */
package com.lorritra.global.model.api.session;

import android.text.TextUtils;

import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.global.R;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.model.api.ApiManager;
import com.lorritra.global.model.bean.ChatSettingDto;
import com.lorritra.global.model.bean.MuteBean;
import com.lorritra.global.model.bean.RobotBean;
import com.lorritra.global.model.bean.RobotListDto;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.bean.im.ListHead;
import com.lorritra.global.utils.ResUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionApiFactory {
    /**
     * Initialised with the class, so ApiManager.getInstance() must be ready before the first
     * getInstance() call.
     */
    private static final SessionApiFactory instance = new SessionApiFactory();
    private final SessionApiService mApiService;

    private SessionApiFactory() {
        mApiService = ApiManager.getInstance().getApiService(SessionApiService.class);
    }

    public static SessionApiFactory getInstance() {
        return instance;
    }

    /**
     * 获取自己的聊天,群聊,话题右边等列表
     */
    public Observable<ListHead> getListMine() {
        return mApiService.getListMine().subscribeOn(RxSchedulers.io());
    }

    /**
     * 获取自己的会话列表，置顶的聊天
     */
    public Observable<ListHead> getListSticky() {
        return mApiService.getListSticky().subscribeOn(RxSchedulers.io());
    }

    /**
     * 获取自己的会话列表，sync接口
     *
     * @param updatedAt 本地会话的最新更新时间（服务器端时间）
     */
    public Observable<ListHead> getListAllConversationNeedSyn(long updatedAt) {
        // The server-side timestamp is passed unchanged as the updatedAt query parameter, and a
        // value of 0 is still sent.
        return mApiService.getListAllConversationNeedSyn(updatedAt).subscribeOn(RxSchedulers.io());
    }

    /**
     * 根据channelid  获取未读会话信息
     *
     * @param channelId 聊天的channel id
     */
    public Observable<BCConversation> getUnreadMessage(String channelId) {
        // This map is declared as a @QueryMap in the service, and Retrofit rejects a null value
        // there when it builds the request, so a null channelId fails.
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        return mApiService.getUnreadMessage(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * 根据channelid  设置聊天列表是否置顶
     *
     * @param channelId 聊天的channel id
     * @param sticky    聊天是否置顶
     */
    public Observable<Map> setSticky(String channelId, boolean sticky) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("sticky", sticky);
        return mApiService.setSticky(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * 获取暂时的会话列表
     */
    public Observable<List<BCConversation>> getTempList() {
        // An empty query map adds no parameters, so the request goes out with no query string.
        HashMap<String, Object> map = new HashMap<>();
        return mApiService.getTempList(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * 删除暂时聊天列表的聊天
     *
     * @param channelList 删除聊天的channelId
     */
    public Observable<Map> deleteTempList(List<String> channelList) {
        Map<String, Object> map = new HashMap<>();
        // The whole list goes under one key, and an empty list is still sent rather than skipped.
        map.put("channelList", channelList);
        return mApiService.deleteTempList(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<MuteBean> setMute(String channelId, boolean isChecked) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        // The checkbox state is sent under the key muted.
        map.put("muted", isChecked);
        return mApiService.setMute(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> deleteConversation(String channelId, Boolean bothWay) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        // A null bothWay leaves the twoWay key out entirely instead of sending null, which is why
        // the parameter is a boxed Boolean.
        if (bothWay != null) {
            map.put("twoWay", bothWay);
        }
        return mApiService.deleteConversation(map).subscribeOn(RxSchedulers.io());
    }


    /**
     * 设置所有消息为已读取
     */
    public Observable<Map<String, String>> setIsRead() {
        // An empty body map is sent, so the request names no channel.
        HashMap<String, Object> map = new HashMap<>();
        return mApiService.setIsRead(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<ChatSettingDto> getGroupMuteAndStickState(String channelId) {
        Map<String, Object> map = new HashMap<>();
        // Sent as a query parameter, so a null channelId is rejected when the request is built.
        map.put("channelId", channelId);
        return mApiService.getGroupMuteAndStickState(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> stickGroupMessage() {
        // Sends an empty body map with no channel id in it.
        HashMap<String, Object> map = new HashMap<>();
        return mApiService.stickGroupMessage(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> cancelStickGroupMessage() {
        HashMap<String, Object> map = new HashMap<>();
        return mApiService.cancelStickGroupMessage(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<ChannelBean> createPrivateChat(String targetUserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("targetUserId", targetUserId);
        return mApiService.createPrivateChat(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<ChannelBean> createCollectChat() {
        // The member list holds only the current user's id, read from WeTalkCacheUtil, and that
        // same id is also sent as address.
        List<String> userIds = new ArrayList<>();
        userIds.add(WeTalkCacheUtil.readPersonID());
        Map<String, Object> map = new HashMap<>();
        // The display name is looked up from R.string.me_favorite each time the method is called.
        map.put("name", ResUtil.getString(R.string.me_favorite));
        map.put("address", WeTalkCacheUtil.readPersonID());
        // The channel id is chosen on the client by SessionHelper and sent in the request.
        map.put("channelId", SessionHelper.getCollectSessionId());
        // subtype is the fixed literal 3 for every call, and subtitle is always the same empty
        // string.
        map.put("subtype", 3);
        map.put("subtitle", "");
        map.put("userIds", userIds);
        return mApiService.createCollectChat(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * 修改阅后即焚时间
     */
    public Observable<ChannelBean> editDestructTime(String channelId, int selectTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        // The selected time is sent under the key type.
        map.put("type", selectTime);
        return mApiService.editDestructTime(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * 修改阅后即焚开关
     */
    public Observable<ChannelBean> destructSwitch(String channelId, boolean boo) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        // The switch state goes out as a boolean under destruct, and needClickSwitch below follows
        // the same pattern with needClick.
        map.put("destruct", boo);
        return mApiService.destructSwitch(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * 修改是否点击开关
     */
    public Observable<ChannelBean> needClickSwitch(String channelId, boolean boo) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("needClick", boo);
        return mApiService.needClickSwitch(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * 修改会话的消息归档状态
     */
    public Observable<Map> archivedMessage(List<String> channelIds, boolean isArchived) {
        Map<String, Object> map = new HashMap<>();
        // One request applies the same archive flag to every listed channel.
        map.put("channelIds", channelIds);
        map.put("messageArchive", isArchived);
        return mApiService.archivedMessage(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * 获取robot列表
     */
    public Observable<RobotListDto> getRobotList(String channelId) {
        Map<String, Object> map = new HashMap<>();
        // The channel id is sent under the generic key id.
        map.put("id", channelId);
        return mApiService.getRobotList(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<RobotBean> createRobot(String channelId, String icon, String name, String desc, boolean
            pushStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", channelId);
        map.put("robotLogo", icon);
        map.put("robotName", name);
        map.put("robotRemark", desc);
        // pushStatus is sent under needSign, and robotType is always the literal 1.
        map.put("needSign", pushStatus);
        map.put("robotType", 1);
        return mApiService.createRobot(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * 删除机器人
     */
    public Observable<Map> delRobot(String robotId) {
        Map<String, Object> map = new HashMap<>();
        map.put("robotId", robotId);
        return mApiService.delRobot(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * 修改机器人信息，空的字段不提交
     */
    public Observable<Map> modifyRobot(String robotId, String icon, String name, String desc) {
        Map<String, Object> map = new HashMap<>();
        map.put("robotId", robotId);
        // TextUtils.isEmpty is true for both null and an empty string, so either one leaves the
        // field out. For example, modifyRobot("r1", null, "Bot", "") sends only robotId=r1 and
        // robotName=Bot.
        if (!TextUtils.isEmpty(icon)) {
            map.put("robotLogo", icon);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put("robotName", name);
        }
        if (!TextUtils.isEmpty(desc)) {
            map.put("robotRemark", desc);
        }

        return mApiService.modifyRobot(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> modifyRobotPushStatus(String robotId) {
        Map<String, Object> map = new HashMap<>();
        // Only the robot id is sent, with no on or off value in the body.
        map.put("robotId", robotId);
        return mApiService.modifyRobotPushStatus(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> modifyRobotSignStatus(String robotId) {
        Map<String, Object> map = new HashMap<>();
        // Like the push-status call, this body carries the robot id alone.
        map.put("robotId", robotId);
        return mApiService.modifyRobotSignStatus(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * 重寫推送token
     */
    public Observable<RobotBean> resetRobotAccessKey(String robotId) {
        Map<String, Object> map = new HashMap<>();
        // Unlike delRobot, the response is parsed as a RobotBean rather than a raw Map.
        map.put("robotId", robotId);
        return mApiService.resetRobotAccessKey(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<RobotBean> resetRobotApiKey(String robotId) {
        Map<String, Object> map = new HashMap<>();
        map.put("robotId", robotId);
        return mApiService.resetRobotApiKey(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<RobotBean> getRobotDetail(String robotId) {
        Map<String, Object> map = new HashMap<>();
        map.put("robotId", robotId);
        return mApiService.getRobotDetail(map).subscribeOn(RxSchedulers.io());
    }
}
