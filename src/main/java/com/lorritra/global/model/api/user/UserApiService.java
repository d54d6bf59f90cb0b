package com.lorritra.global.model.api.user;

import com.lorritra.global.model.PCOnlineStatusResponse;
import com.lorritra.global.model.bean.ActivityBean;
import com.lorritra.global.model.bean.CheckCodeBean;
import com.lorritra.global.model.bean.CheckTokenBean;
import com.lorritra.global.model.bean.ComplaintTypeBean;
import com.lorritra.global.model.bean.LoginCodeOptBean;
import com.lorritra.global.model.bean.MFontSettingBean;
import com.lorritra.global.model.bean.MNewMsgSetting;
import com.lorritra.global.model.bean.MUserBean;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.MUserQrBean;
import com.lorritra.global.model.bean.NoContentResponseBean;
import com.lorritra.global.model.bean.PromoterBean;
import com.lorritra.global.model.bean.RecallBean;
import com.lorritra.global.model.bean.RegisterByEmailResponse;
import com.lorritra.global.model.bean.ScanUserInfo;
import com.lorritra.global.model.bean.SendTokenBean;
import com.lorritra.global.model.bean.UserLocationListBean;
import com.lorritra.global.model.bean.contact.NewContactBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface UserApiService {

    // ---------- 手机号：注册、登录、验证码 ----------

    @POST("/api/user/phone/public/register")
    Observable<MUserBean> register(@Body Map<String, String> req);

    @POST("/api/user/phone/public/loginByPassword")
    Observable<MUserBean> pwdLogin(@Body Map<String, Object> req);

    @POST("/api/user/phone/public/login")
    Observable<MUserBean> login(@Body Map<String, Object> req);

    @POST("/api/user/phone/public/send-otp")
    Observable<LoginCodeOptBean> getPhoneVerifyCode(@Body Map<String, Object> req);

    @POST("/api/user/phone/public/send-token")
    Observable<SendTokenBean> getSendPhoneVerifyCode(@Body Map<String, Object> req);

    @POST("/api/user/phone/public/check-code")
    Observable<CheckCodeBean> checkPhoneVerifyCode(@Body Map<String, Object> req);

    @POST("/api/user/phone/public/checkExist")
    Observable<Map> checkPhoneExist(@Body Map<String, Object> req);

    @POST("/api/user/phone/public/reset-userPassword")
    Observable<MUserBean> resetPassword(@Body Map<String, Object> req);

    @POST("/api/user/phone/public/resetPassword")
    Observable<Map> resetPasswordByPhone(@Body Map<String, Object> req);

    @POST("/api/user/phone/bindPhone")
    Observable<Map> bindPhone(@Body Map<String, Object> req);

    @POST("/api/user/phone/change")
    Observable<Map> changePhone(@Body Map<String, Object> req);

    // ---------- 邮箱 ----------

    @POST("/api/user-email/public/checkExist")
    Observable<Map> checkExist(@Body Map<String, Object> req);

    @POST("/api/user-email/public/sendEmail")
    Observable<Map> sendEmail(@Body Map<String, Object> req);

    @POST("/api/user-email/public/checkValidationToken")
    Observable<Map> checkValidationToken(@Body Map<String, Object> req);

    @POST("/api/user-email/public/register")
    Observable<RegisterByEmailResponse> registerByEmail(@Body Map<String, Object> req);

    @POST("/api/user-email/public/login")
    Observable<MUserBean> loginByEmail(@Body Map<String, Object> req);

    @POST("/api/user-email/public/loginByPassword")
    Observable<MUserBean> emailLogin(@Body Map<String, Object> req);

    @POST("/api/user-email/changeEmail")
    Observable<Map> changeEmail(@Body Map<String, Object> req);

    @POST("/api/user-email/bindEmail")
    Observable<Map> bindEmail(@Body Map<String, Object> req);

    // ---------- 用户信息 ----------

    @GET("/api/user/user/get")
    Observable<MUserBean> getUserInfo(@Query("deviceType") String deviceType);

    @GET("/api/user/user/get-by-id/{id}")
    Observable<MUserInfo> checkUserChange(@Path("id") String userId);

    @POST("/api/user/user/check-token")
    Observable<CheckTokenBean> checkToken(@Body Map<String, Object> req);

    @POST("/api/user/user/change")
    Observable<MUserInfo> changeUsername(@Body Map<String, String> req);

    @POST("/api/user/user/change-bcid")
    Observable<MUserInfo> changeBcID(@Body Map<String, Object> req);

    @POST("/api/user/user/submit-info")
    Observable<MUserInfo> submitInfo(@Body Map<String, Object> req);

    @POST("/api/user/user/change-photo")
    Observable<MUserInfo> changePhoto(@Body Map<String, Object> req);

    @POST("/api/user/user/change-gender")
    Observable<MUserInfo> changeGender(@Body Map<String, Object> req);

    @POST("/api/user/user/editNickName")
    Observable<MUserInfo> editNickName(@Body Map<String, String> req);

    @POST("/api/user/user/setPassword")
    Observable<Map> setPassword(@Body Map<String, Object> req);

    @POST("/api/user/user/changePassword")
    Observable<Map> changePassword(@Body Map<String, Object> req);

    @POST("/api/user/user/list-by-keyword")
    Observable<NewContactBean> searchUser(@Body Map<String, Object> req);

    @POST("/api/user/user/sendInviteEmail")
    Observable<Map> inviteByEmail(@Body List<String> emails);

    // ---------- 隐私与通用设置 ----------

    @POST("/api/user/user/change-serach")
    Observable<Map<String, String>> changeSearch(@Body Map<String, Object> req);

    @POST("/api/user/user/showPhoneState")
    Observable<Map> phoneHidden(@Body Map<String, Object> req);

    @POST("/api/user/user/showEmailState")
    Observable<Map> setEmailShow(@Body Map<String, Object> req);

    @POST("/api/user/user/showMomentState")
    Observable<Map> setMomentShow(@Body Map<String, Object> req);

    @POST("/api/user/user/inputState")
    Observable<Map> setShowInputState(@Body Map<String, Object> req);

    @POST("/api/user/user/setScreenContentProtection")
    Observable<Map> setScreenContentProtection(@Body Map<String, Object> req);

    @POST("/api/user/user/change-phone-mute")
    Observable<Map> changePhoneMute(@Body Map<String, Object> req);

    @POST("/api/user/remind/setting")
    Observable<MNewMsgSetting> changeNewMsgSetting(@Body Map<String, Object> req);

    @POST("/api/user/font/sizeSetting")
    Observable<MFontSettingBean> changeFontSetting(@Body Map<String, Object> req);

    @POST("/api/user/user/setAutoImageDownload")
    Observable<Map> setAutoImageDownload(@Query("autoDownloadType") int autoDownloadType);

    @POST("/api/user/user/setAutoVideoDownload")
    Observable<Map> setAutoVideoDownload(@Query("autoDownloadType") int autoDownloadType);

    @POST("/api/user/user/setAutoVideoDownload")
    Observable<NoContentResponseBean> setAutoVideoDownload();

    @POST("/api/user/user/setAutoFileDownload")
    Observable<Map> setAutoFileDownload(@Query("autoDownloadType") int autoDownloadType);

    // ---------- 二维码与 PC 登录 ----------

    @POST("/api/qr-code/user/{qrType}")
    Observable<MUserQrBean> getUserqr(@Path("qrType") String qrType);

    @GET("/api/qr-code/info/{qrId}")
    Observable<ScanUserInfo> getUserInfoFormQrId(@Path("qrId") String qrId);

    @POST("/api/user/user/scan-code")
    Observable<Map> scanCode(@Body Map<String, Object> req);

    @POST("/api/user/user/qrLogin")
    Observable<Map> qrLogin(@Body Map<String, Object> req);

    @GET("/api/user/user/public/code-status/{code}")
    Observable<Map> codeStatus(@Path("code") String code);

    @POST("/api/user/user/pc-offline")
    Observable<Map> pcOffline();

    @POST("/api/user/user/pc-online-status")
    Observable<PCOnlineStatusResponse> pcOfflineStatus();

    // ---------- 举报 ----------

    @POST("/api/user/complaint/getComplaintTypes")
    Observable<List<ComplaintTypeBean>> getComplaintTypes();

    @POST("/api/user/complaint/addComplaint")
    Observable<Map> complaintUser(@Body Map<String, Object> req);

    // ---------- 附近的人 ----------

    @GET("/api/user/location/search")
    Observable<UserLocationListBean> getNearbyList(@QueryMap Map<String, Object> req);

    @POST("/api/user/location/save")
    Observable<Map> saveCurrentLocation(@Body Map<String, Object> req);

    @GET("/api/user/location/remove")
    Observable<Map> deleteCurrentLocation();

    // ---------- 活动、推广、召回 ----------

    @GET("/api/user/activity/getActivityUrl")
    Observable<ActivityBean> getActivityUrl();

    @POST("/api/user/promoter/scan-code")
    Observable<Map> scanCodePromoter(@Body Map<String, Object> req);

    @POST("/api/user/promoter/qrLogin")
    Observable<Map> qrLoginPromoter(@Body Map<String, Object> req);

    @GET("/api/user/promoter/check")
    Observable<PromoterBean> checkPromoter();

    @GET("/api/user/recall/getReturnList")
    Observable<List<RecallBean>> getReturnList();

    @POST("/api/user/recall/getReturnPoint")
    Observable<Map> getReturnPoint(@Body Map<String, Object> req);

    // ---------- 统计与日志 ----------

    @POST("/api/user/stat/updateLoginStat")
    Observable<Map> updateLoginStat();

    @POST("/api/user/stat/updateRegisterStat")
    Observable<Map> updateRegisterStat();

    @POST("/api/user/stat/public/startUpDevice")
    Observable<Map> startUpDevice();

    @POST("/api/user/log/addLogUploadRecord")
    Observable<Map> addLogUploadRecord(@Body Map<String, Object> req);
}
