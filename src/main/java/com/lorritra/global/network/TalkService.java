/*
 * Declares, as a Retrofit service interface, the HTTP endpoints a chat client calls on its
 * backend. The groups are phone and email sign-in, QR-code login, profile and privacy settings,
 * contacts and blacklist, group channels and their members, messages and their sync, bots, push
 * registration, location, and voice or video calls. Retrofit builds the implementation from each
 * method's annotations: the verb and path, the shared JSON headers, and whether arguments go in as
 * body, path segment, query or multipart part. Nearly every call returns an RxJava Observable, so
 * nothing is sent until it is subscribed; getS3Token instead returns a Call that the caller
 * executes. Most request bodies are loose String-keyed maps that a configured converter serializes
 * to JSON, so field names are checked only by the server.
 */
package com.lorritra.global.network;

import com.lorritra.global.model.PCOnlineStatusResponse;
import com.lorritra.global.model.bean.AppVersionBean;
import com.lorritra.global.model.bean.BlackListBean;
import com.lorritra.global.model.bean.ChannelsBean;
import com.lorritra.global.model.bean.ChatSettingDto;
import com.lorritra.global.model.bean.CheckCodeBean;
import com.lorritra.global.model.bean.CheckTokenBean;
import com.lorritra.global.model.bean.CommonResult;
import com.lorritra.global.model.bean.ComplaintTypeBean;
import com.lorritra.global.model.bean.FeedbackBean;
import com.lorritra.global.model.bean.HistoryChatBean;
import com.lorritra.global.model.bean.InviteApplyResponse;
import com.lorritra.global.model.bean.InviteQueryResponse;
import com.lorritra.global.model.bean.LoginCodeOptBean;
import com.lorritra.global.model.bean.MFontSettingBean;
import com.lorritra.global.model.bean.MNewMsgSetting;
import com.lorritra.global.model.bean.MUserBean;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.MUserQrBean;
import com.lorritra.global.model.bean.MuteBean;
import com.lorritra.global.model.bean.NoContentResponseBean;
import com.lorritra.global.model.bean.OwnerGroupChannelDto;
import com.lorritra.global.model.bean.ParticipantListDto;
import com.lorritra.global.model.bean.RegisterByEmailResponse;
import com.lorritra.global.model.bean.ResponseResult;
import com.lorritra.global.model.bean.RobotBean;
import com.lorritra.global.model.bean.RobotListDto;
import com.lorritra.global.model.bean.ScanUserInfo;
import com.lorritra.global.model.bean.SendTokenBean;
import com.lorritra.global.model.bean.UploadUrlBean;
import com.lorritra.global.model.bean.UserLocationListBean;
import com.lorritra.global.model.bean.contact.ContactBean;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.contact.NewContactBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.bean.im.ChatMessageList;
import com.lorritra.global.model.bean.im.ListHead;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.bean.im.TokboxBean;
import com.lorritra.global.network.errorcode.HttpCodeResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface TalkService {

    //登录，渠道号手机号登录
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/phone/public/login")
    Observable<MUserBean> login(@Body Map<String, Object> getLoginCodeBean);

    //登录，渠道号+帐号+密码
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/phone/public/loginByPassword")
    Observable<MUserBean> pwdLogin(@Body Map<String, Object> getLoginCodeBean);

    //注册，渠道号+手机号注册
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/phone/public/register")
    Observable<MUserBean> register(@Body Map<String, Object> getLoginCodeBean);

    //重置密码
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/phone/public/reset-userPassword")
    Observable<MUserBean> resetPassword(@Body Map<String, Object> getLoginCodeBean);

    /**
     * Posts the caller's map to the public phone check-code endpoint as JSON and maps the reply
     * into CheckCodeBean. Because the route sits under the public path group, it lives alongside
     * login, register and send-otp. Any key the server needs must already be in the map, since
     * nothing here adds or checks fields. With the RxJava call adapter, a non-2xx reply reaches
     * the subscriber as an error instead of as a CheckCodeBean.
     */
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/phone/public/check-code")
    Observable<CheckCodeBean> checkPhoneVerifyCode(@Body Map<String, Object> getLoginCodeBean);

    //获取短信验证码
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/phone/public/send-otp")
    Observable<LoginCodeOptBean> getPhoneVerifyCode(@Body Map<String, Object> getLogincodeBean);

    /**
     * Like getPhoneVerifyCode it posts a caller-built JSON map under the public phone routes. It
     * targets send-token, though, and decodes the reply as SendTokenBean, not LoginCodeOptBean.
     * Switching one of these calls for the other therefore changes both the endpoint and the shape
     * of the result the caller must read.
     */
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/phone/public/send-token")
    Observable<SendTokenBean> getSendPhoneVerifyCode(@Body Map<String, Object> getSendCodeBean);

    /**
     * The code argument is URL-encoded and put in place of {code}, so a code of ab12 becomes GET
     * /api/user/user/public/code-status/ab12. The reply comes back as a raw Map, so the caller
     * must look up keys and cast values itself, and a change in the server's field names only
     * fails where those keys are read. The Content-Type header is still sent even though a GET
     * here carries no body.
     */
    @GET("/api/user/user/public/code-status/{code}")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> codeStatus(@Path("code") String code);

    //获取扫码后用户提交的信息
    @GET("/api/qr-code/info/{qrId}")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ScanUserInfo> getUserInfoFormQrId(@Path("qrId") String qrId);

    //获取用户二维码
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/qr-code/user/{qrType}")
    Observable<MUserQrBean> getUserqr(@Path("qrType") String qrType);

    //获取群二维码
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/qr-code/channel")
    Observable<MUserQrBean> getGroupQr(@Body Map<String, Object> getGroupQr);

    //扫码提交接口，确认登录和取消登录
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/user/qrLogin")
    Observable<Map> qrLogin(@Body Map<String, Object> qrLogin);

    //查看当前用户的频道
    @GET("/api/chat/channel/subscribed")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ChannelsBean> getUserTopics();

    //提交扫码
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/user/scan-code")
    Observable<Map> scanCode(@Body Map<String, Object> scanCode);

    //获取用户信息
    @GET("/api/user/user/get")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<MUserBean> getUserInfo(@Query("deviceType") String deviceType);

    @POST("/api/user/font/sizeSetting")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<MFontSettingBean> changeFontSetting(@Body Map<String, Object> params);

    /**
     * Posts the caller's profile map to submit-info and decodes the reply into MUserInfo. That is
     * the same result type the rename, gender and photo calls return, so a caller can handle any
     * of these replies with the same code.
     */
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/user/submit-info")
    Observable<MUserInfo> submitInfo(@Body Map<String, Object> submitInfo);

    /**
     * The userId argument fills the {id} segment, so an id of 42 sends GET
     * /api/user/user/get-by-id/42. The user found is returned as MUserInfo. The request itself
     * only fetches by id: it sends no earlier state to compare against, so anything about a change
     * has to be worked out from the returned object.
     */
    @GET("/api/user/user/get-by-id/{id}")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<MUserInfo> checkUserChange(@Path("id") String userId);

    //修改用户名
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/user/change")
    Observable<MUserInfo> changeUsername(@Body Map<String, Object> changeUsername);

    //修改bcid
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/user/change-bcid")
    Observable<MUserInfo> changeBcID(@Body Map<String, Object> changeBcID);

    //修改性别
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/user/change-gender")
    Observable<MUserInfo> changeGender(@Body Map<String, Object> changeGender);

    //开/关手机号被搜索
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/user/change-serach")
    Observable<Map<String, String>> changeSearch(@Body Map<String, Object> changeSearch);

    //设置新消息提醒
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/remind/setting")
    Observable<MNewMsgSetting> changeNewMsgSetting(@Body Map<String, Object> changeNewMsgSetting);

    //开关手机通知显示
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/user/change-phone-mute")
    Observable<Map> changePhoneMute(@Body Map<String, Object> changePhoneMute);

    //获取上传地址
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/file/default/upload")
    Observable<UploadUrlBean> UploadUrl(@Body Map<String, Object> uploadUrl);

    //上传到指定地址
    @Multipart
    @POST("{domain}")
    Observable<MUserInfo> upLoadImg(@Path("domain") String domain, @PartMap Map<String, RequestBody> maps);

    //上传完成后修改头像地址
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/user/change-photo")
    Observable<MUserInfo> changePhoto(@Body Map<String, Object> changePhoto);

    //修改昵称
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/user/editNickName")
    Observable<MUserInfo> editNickName(@Body Map<String, Object> editNickName);

    //添加联系人
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/contact/addFriend")
    Observable<ContentBean> addFriend(@Body Map<String, Object> addFriend);

    //获取S3上传凭证
    @GET("/aws/getToken")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Call<ResponseBody> getS3Token();

    //上传聊天文件
    @Multipart
    @POST("/api/chat/chat/file/upload")
    Observable<Map<String, String>> upImg(@Part MultipartBody.Part user,
                                          @Part MultipartBody.Part topic,
                                          @Part MultipartBody.Part file);

    //获取我的联系人列表
    @GET("/api/chat/contact/list-my-contact")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ContactBean> listMyContact(@QueryMap Map<String, Object> ListMyContact);

    //修改好友备注
    @POST("/api/chat/contact/update")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<CommonResult<Map<String, String>>> friendUpdate(@Body Map<String, Object> friendUpdate);

    //删除好友
    @GET("/api/chat/contact/remove")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<CommonResult<Map<String, String>>> contactRemove(@QueryMap Map<String, Object> contactRemove);

    //获取好友请求列表
    @GET("/api/chat/contact/friend-request")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ContactBean> friendRequest(@QueryMap Map<String, Object> friendRequest);

    //获取群信息
    @GET("/api/chat/channel/get")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ChannelBean> getGroupInfo(@QueryMap Map<String, Object> getGroupInfo);

    //查看黑名单
    @GET("/api/chat/blacklist/getBlacklist")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<BlackListBean> getBlackLists();

    //添加黑名单
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/blacklist/addBlacklist")
    Observable<Map> addBlacklist(@Body Map<String, Object> addBlacklist);

    //删除黑名单
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/blacklist/deleteBlacklist")
    Observable<Map> deleteBlacklist(@Body Map<String, Object> deleteBlacklist);

    //前台修改群描述
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/channel/editChannelDescription")
    Observable<ChannelBean> editChannelDescription(@Body Map<String, Object> editChannelDescription);

    //前台修改群名
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/channel/editChannelName")
    Observable<ChannelBean> editChannelName(@Body Map<String, Object> editChannelName);

    //修改群头像
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/channel/editChannelThumbnail")
    Observable<ChannelBean> editChannelThumbnail(@Body Map<String, Object> editChannelThumbnail);

    //查看群成员
    @GET("/api/chat/participant/list-by-channel")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ParticipantListDto> getGroupMemberList(@QueryMap Map<String, Object> getGroupMemberList);


    //修改群内昵称/备注
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/participant/edit-username")
    Observable<Map> editGroupNickName(@Body Map<String, Object> edtGroupNickName);

    //获取允许发消息列表
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/channel/getDisableSendMsgList")
    Observable<ParticipantListDto> getDisableSendMsgList(@Body Map<String, Object> getDisableSendMsgList);

    //允许发消息的人
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/channel/disableSendMsgSetting")
    Observable<Map> disableSendMsgSetting(@Body Map<String, Object> disableSendMsgSetting);

    //群申请
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/channel/inviteApply")
    Observable<InviteApplyResponse> addGroupParticipants(@Body Map<String, Object> addGroupParticipants);

    //查询群申请消息接口
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/channel/inviteQuery")
    Observable<InviteQueryResponse> inviteQuery(@Body Map<String, Object> inviteQuery);

    //群主、邀请人接口，确认接收和取消接收
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/channel/inviteConfirm")
    Observable<Map> inviteConfirm(@Body Map<String, Object> inviteConfirm);

    //群主转让群
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/channel/transfer-ownership")
    Observable<Map> transferGroupOwner(@Body Map<String, Object> transferGroupOwner);

    //禁止截屏接口
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/user/setScreenContentProtection")
    Observable<Map> setScreenContentProtection(@Body Map<String, Object> setScreenContentProtection);

    //群主强制踢人
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/channel/participants/remove")
    Observable<Map> removeGroupParticipants(@Body Map<String, Object> removeGroupParticipants);

    //设置进群邀请审核
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/channel/setInviteAudit")
    Observable<Map> setInviteAudit(@Body Map<String, Object> setInviteAudit);

    //举报
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/complaint/addComplaint")
    Observable<Map> complaintUser(@Body Map<String, Object> complaintUser);

    //获取举报的理由
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/complaint/getComplaintTypes")
    Observable<List<ComplaintTypeBean>> getComplaintTypes();

    //获取反馈类型列表
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/userfeedback/getFeedbackTypeList")
    Observable<List<FeedbackBean>> getFeedbackList(@Body Map<String, Object> getFeedBackList);

    //提交反馈
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/userfeedback/feedback")
    Observable<Map> commitFeedback(@Body Map<String, Object> commitFeedback);

    //点击退群
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/channel/leave")
    Observable<Map> leaveGroup(@Body Map<String, Object> leaveGroup);

    //删除并退出群
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/channel/delete-leave")
    Observable<ChannelBean> deleteLeaveGroup(@Body Map<String, Object> deleteLeaveGroup);

    //解散群
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/channel/disbandGroup")
    Observable<Map> disbandGroup(@Body Map<String, Object> disbandGroup);

    //发消息
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/chat/message")
    Observable<MyMessage> sendMessage(@Body Map<String, Object> message);

    //编辑消息
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/chat/edit")
    Observable<MyMessage> editMessage(@Body Map<String, Object> editMessage);

    //删除消息
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/chat/delete")
    Observable<HttpCodeResult> deleteMessage(@Body Map<String, Object> deleteMessage);

    //获取channel消息列表
    @GET("/api/chat/chat/list-by-channel")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ChatMessageList> getMessageList(@QueryMap Map<String, Object> getMessageList);

    //清除会话未读
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/chat/head/clear-read")
    Observable<Map<String, String>> setIsRead(@Body Map<String, Object> setIsRead);

    //获取consversation未读消息
    @GET("/api/chat/head/get")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<BCConversation> getUnreadMessage(@QueryMap Map<String, Object> getUnreadMessage);

    //获取上拉加载列表
    @GET("/api/chat/chat/list-by-channel-before-id")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ChatMessageList> getMessageListBeforeId(@QueryMap Map<String, Object> getMessageListBeforeId);

    //获取下拉加载列表
    @GET("/api/chat/chat/list-by-channel-after-id")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ChatMessageList> getMessageListAfterId(@QueryMap Map<String, Object> getMessageListAfterId);


    //按频道获取消息列表
    @POST("/api/chat/chat/list-by-channel")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<CheckTokenBean> getChannelList(@Body Map<String, Object> getChannelList);

    //上传手机通讯录
    @POST("/api/chat/contact/phone/store")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<MyMessage> phoneStore(@Body Map<String, List> phoneStore);

    //创建机器人
    @POST("/api/chat/channel/createRobot")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<RobotBean> createRobot(@Body Map<String, Object> createRobot);

    //修改机器人
    @POST("/api/chat/channel/modifyRobot")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> modifyRobot(@Body Map<String, Object> modifyRobot);

    //修改机器人签名状态
    @POST("/api/chat/channel/modifyRobotSignStatus")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> modifyRobotSignStatus(@Body Map<String, Object> modifyRobotSignStatus);

    //修改机器人推送状态
    @POST("/api/chat/channel/modifyRobotPushStatus")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> modifyRobotPushStatus(@Body Map<String, Object> modifyRobotPushStatus);

    //删除机器人
    @POST("/api/chat/channel/delRobot")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> delRobot(@Body Map<String, Object> delRobot);

    //获取机器人列表
    @POST("/api/chat/channel/getRobotList")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<RobotListDto> getRobotList(@Body Map<String, Object> getRobotList);

    //获取机器人详情
    @POST("/api/chat/channel/getRobotDetail")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<RobotBean> getRobotDetail(@Body Map<String, Object> getRobotDetail);

    //重置机器人ApiKey
    @POST("/api/chat/channel/resetRobotApiKey")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<RobotBean> resetRobotApiKey(@Body Map<String, Object> resetRobotApiKey);

    //重置机器人AccessKey
    @POST("/api/chat/channel/resetRobotAccessKey")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<RobotBean> resetRobotAccessKey(@Body Map<String, Object> resetRobotAccessKey);

    //获取所有会话
    @GET("/api/chat/head/list-all")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ListHead> getListAllConversation();

    //获取我的会话
    @GET("/api/chat/head/list-mine")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ListHead> getListMine();

    //获取置顶会话
    @GET("/api/chat/head/list-sticky")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ListHead> getListSticky();

    //获取临时会话列表
    @GET("/api/chat/head/list-temp")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<List<BCConversation>> getTempList(@QueryMap Map<String, Object> getTempList);

    //判断是否是好友
    @GET("/api/chat/contact/is-friend/{targerUserId}")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<MUserInfo> isFriend(@Path("targerUserId") String targetPeerToken);

    //撤回消息
    @GET("/api/chat/chat/recall/{id}")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<HttpCodeResult> recallMessage(@Path("id") String messageId);

    //更新会话归档状态
    @POST("/api/chat/head/update-message-archive")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> archivedMessage(@Body Map<String, Object> archivedMessage);

    //同步删除后的消息列表
    @GET("/api/chat/chat/deleted")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ResponseResult> syncDeletedMessage(@QueryMap Map<String, Object> lastSyncTime);

    //创建私聊
    @POST("/api/chat/channel/secret-private/create")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ChannelBean> createPrivateChat(@Body Map<String, Object> privateChat);

    //同步撤回和编辑的消息
    @GET("/api/chat/chat/recalled-and-edited")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ResponseResult> syncRecallAndEditMessage(@QueryMap Map<String, Object> lastRecallSyncTime);

    //通过token判断是否是自己
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/user/check-token")
    Observable<CheckTokenBean> checkToken(@Body Map<String, Object> checkToken);

    //清空会话消息
    @POST("/api/chat/head/clear-message")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ResponseResult> clearMessageByChannelId(@Body Map<String, Object> clearMessage);

    //移除会话
    @POST("/api/chat/head/archive")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> deleteConversation(@Body Map<String, Object> deleteConversation);

    //推送绑定，绑定deviceId与用户信息
    @POST("/api/chat/pushy/register")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map<String, Object>> registerPushy(@Body Map<String, Object> deviceToken);

    //退出登录，解除绑定
    @POST("/api/chat/pushy/logout")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map<String, Object>> logoutPushy(@Body Map<String, Object> deleteToken);

    //保存到通讯录
    @POST("/api/chat/participant/setSaveAddressBook")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> setSaveAddressBook(@Body Map<String, Object> setSaveAddressBook);

    //pc离线接口
    @POST("/api/user/user/pc-offline")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> pcOffline();

    //获取pc当前登录状态
    @POST("/api/user/user/pc-online-status")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<PCOnlineStatusResponse> pcOfflineStatus();

    //搜索我的群组
    @POST("/api/chat/channel/searchMyChannel")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<OwnerGroupChannelDto> getMyChannel(@Body Map<String, Object> getMyChannel);

    //删除临时聊天列表
    @HTTP(method = "DELETE", path = "/api/chat/head/deleteTempList", hasBody = true)
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> deleteTempList(@Body Map<String, Object> destroyListId);

    //将指定消息之前的消息设为已读
    @POST("/api/chat/chat/read-before-id")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> setReadBeforeMsgId(@Body Map<String, Object> setReadId);

    //通过邮箱登录
    @POST("/api/user-email/public/login")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<MUserBean> loginByEmail(@Body Map<String, Object> loginByEmail);

    //通过邮箱注册
    @POST("/api/user-email/public/register")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<RegisterByEmailResponse> registerByEmail(@Body Map<String, Object> registerByEmail);

    //发送邮箱验证码
    @POST("/api/user-email/public/sendEmail")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> sendEmail(@Body Map<String, Object> sendEmail);

    //是否显示邮箱搜索
    @POST("/api/user/user/showEmailState")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> setEmailShow(@Body Map<String, Object> setEmailShow);

    //是否隐藏邮箱搜索
    @POST("/api/user/user/emailHidden")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> setEmailHidden(@Body Map<String, Object> setEmailHidden);

    //用户隐藏个人信息
    @POST("/api/chat/channel/hidePersonalInfo")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> hidePersonalInfo(@Body Map<String, Object> hidePersonalInfo);

    //阅后即焚开关
    @POST("/api/chat/channel/destructSwitch")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ChannelBean> destructSwitch(@Body Map<String, Object> destructSwitch);

    //检测app是否需要更新
    @POST("/api/version/public/getVersion")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<AppVersionBean> checkVersion(@Body Map<String, Object> checkVersion);

    //修改阅后即焚时间
    @POST("/api/chat/channel/editDestructTime")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ChannelBean> editDestructTime(@Body Map<String, Object> editDestructTime);

    //修改needClick开关
    @POST("/api/chat/channel/needClickSwitch")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ChannelBean> needClickSwitch(@Body Map<String, Object> needClickSwitch);

    //置顶群消息
    @POST("/api/chat/channel/pinnedMessage")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> stickGroupMessage(@Body Map<String, Object> stickGroupMessage);

    //取消置顶群消息
    @POST("/api/chat/channel/cancelPinnedMessage")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> cancelStickGroupMessage(@Body Map<String, Object> cancelStickGroupMessage);

    //创建群聊
    @POST("/api/chat/channel/group/create")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ChannelBean> createGroup(@Body Map<String, Object> createGroup);

    //设置文件自动下载
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/user/setAutoFileDownload")
    Observable<Map> setAutoFileDownload(@Query("autoDownloadType") int autoDownloadType);

    //设置图片自动下载
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/user/setAutoImageDownload")
    Observable<Map> setAutoImageDownload(@Query("autoDownloadType") int autoDownloadType);

    //设置视频自动下载
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/user/setAutoVideoDownload")
    Observable<Map> setAutoVideoDownload(@Query("autoDownloadType") int autoDownloadType);

    //设置视频自动下载
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    @POST("/api/user/user/setAutoVideoDownload")
    Observable<NoContentResponseBean> setAutoVideoDownload();

    //检测邮箱是否被绑定
    @POST("/api/user-email/public/checkExist")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> checkExist(@Body Map<String, Object> checkExist);

    //校验邮箱验证token
    @POST("/api/user-email/public/checkValidationToken")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> checkValidationToken(@Body Map<String, Object> checkValidationToken);

    //搜索聊天记录
    @POST("/api/chat/chat/history/search")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<HistoryChatBean> searchHistoryChat(@Body Map<String, Object> searchHistoryChat);

    //获取我的通话
    @GET("/api/opentok/chat/get-mine")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<List<TokboxBean>> getMineOpentok();

    //接受通话
    @POST("/api/opentok/chat/accept-chat")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<TokboxBean> opentokAccept(@Body Map<String, Object> opentokAccept);

    //获取通话信息
    @POST("/api/opentok/chat/contract-info")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<TokboxBean> opentokContract(@Body Map<String, Object> opentokContract);

    //挂断通话
    @POST("/api/opentok/chat/disconnect")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map<String, Object>> disconnectOpentok(@Body Map<String, Object> disconectOpentok);

    //切换通话类型
    @POST("/api/opentok/chat/change-chat")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map<String, Object>> opentokChangeVoice(@Body Map<String, Object> opentokChangeVoice);

    //绑定邮箱
    @POST("/api/user-email/bindEmail")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> bindEmail(@Body Map<String, Object> bindEmail);

    //修改邮箱
    @POST("/api/user-email/changeEmail")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> changeEmail(@Body Map<String, Object> changeEmail);

    //邮箱邀请接口
    @POST("/api/user/user/sendInviteEmail")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> inviteByEmail(@Body List<String> contacts);

    //清除联系人通知
    @HTTP(method = "DELETE", path = "api/chat/contact/phone/clearContactNotify/{targetUserId}")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> clearContactNotify(@Path("targetUserId") String targetUserId);

    //绑定手机号
    @POST("/api/user/phone/bindPhone")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> bindPhone(@Body Map<String, Object> bindPhone);

    //修改手机号
    @POST("/api/user/phone/change")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<CommonResult<Map<String, String>>> changePhone(@Body Map<String, Object> changePhone);

    //修改是否显示手机号
    @POST("/api/user/user/showPhoneState")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> phoneHidden(@Body Map<String, Object> phoneHidden);

    //设置是否显示输入状态
    @POST("/api/user/user/inputState")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> setShowInputState(@Body Map<String, Object> showInputState);

    //置顶会话
    @POST("/api/chat/head/sticky")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> setSticky(@Body Map<String, Object> setSticky);

    //设置免打扰
    @POST("/api/chat/head/mute")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<MuteBean> setMute(@Body Map<String, Object> setMute);

    //修改群备注
    @POST("/api/chat/participant/modifyGroupNameNotes")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> modifyGroupNameNotes(@Body Map<String, Object> modifyGroupNameNotes);

    //获取会话免打扰和置顶设置
    @GET("/api/chat/head/getSetting")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<ChatSettingDto> getGroupMuteAndStickState(@QueryMap Map<String, Object> getMuteAndStick);

    //按关键字搜索用户
    @POST("/api/user/user/list-by-keyword")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<NewContactBean> searchUser(@Body Map<String, Object> getRobot);

    //获取附近的人
    @GET("/api/user/location/search")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<UserLocationListBean> getNearbyList(@QueryMap Map<String, Object> getNearbyLocation);

    //保存当前位置
    @POST("/api/user/location/save")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> saveCurrentLocation(@Body Map<String, Object> saveLocation);

    //删除当前位置
    @GET("/api/user/location/remove")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> deleteCurrentLocation();

    //更新用户信息
    @POST("/v1/user/updateUserInfo")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<MUserInfo> updataUserInfo(@Body Map<String, Object> updataUserInfo);

    //更新提醒设置
    @POST("/api/userRemindSettingNew/updateUserRemindSetting")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> updateUserRemindSetting(@Body Map<String, Object> updateUserRemindSetting);

    //重置提醒设置
    @POST("/api/userRemindSettingNew/resetSettings")
    @Headers({"Content-Type:application/json; charset=utf-8", "Cache-Control: public, max-age=max-age=0"})
    Observable<Map> resetSettings(@Body Map<String, Object> resetSettings);
}
