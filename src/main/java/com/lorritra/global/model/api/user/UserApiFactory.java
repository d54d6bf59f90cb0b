/*
 * Builds request maps for account, login, verification, privacy, location, complaint and promoter
 * endpoints, and passes them to the UserApiService proxy obtained from ApiManager. One eagerly
 * created instance holds that proxy, and callers reach it through getInstance. Most methods move
 * subscription onto RxSchedulers.io(), but the password, stat and startup calls near the end
 * return the service Observable unchanged. The two SMS-code requests work differently from the
 * rest: they encrypt the sorted parameters, sign timestamp plus ciphertext plus a key, and send
 * only timestamp, data and signature.
 */
package com.lorritra.global.model.api.user;

import com.lorritra.framework.lib.combinebitmap.helper.Utils;
import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.SecretUtils;
import com.lorritra.global.AppManager;
import com.lorritra.global.model.api.ApiManager;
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
import com.lorritra.global.model.PCOnlineStatusResponse;
import com.lorritra.global.model.bean.PromoterBean;
import com.lorritra.global.model.bean.RecallBean;
import com.lorritra.global.model.bean.RegisterByEmailResponse;
import com.lorritra.global.model.bean.ScanUserInfo;
import com.lorritra.global.model.bean.SendTokenBean;
import com.lorritra.global.model.bean.UserLocationListBean;
import com.lorritra.global.model.bean.contact.NewContactBean;
import com.lorritra.global.utils.AnalysisEvent;
import com.lorritra.global.utils.AuxiliaryUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UserApiFactory {
    /**
     * This is the Retrofit-style proxy that every method delegates to. It is fetched once in the
     * constructor, so any later change to ApiManager's service is not seen by this instance.
     */
    private final UserApiService mApiService;
    /**
     * The instance is assigned in the static block below, so it exists as soon as the class is
     * initialised. getInstance therefore never returns null.
     */
    private static final UserApiFactory instance;

    private UserApiFactory() {
        super();
        mApiService = ApiManager.getInstance().getApiService(UserApiService.class);
    }

    public static UserApiFactory getInstance() {
        return instance;
    }

    static {
        instance = new UserApiFactory();
    }

    /**
     * Registers by phone. This is the only method that uses a Map<String, String>, so every value,
     * including deviceType, is sent as a string.
     */
    public Observable<MUserBean> register(String country, String evidence, String nickName,final String gender, String isoTwo, String passWord, String phone, String phoneCode, String photoFileId, final String inviter, final String inviteMerchant) {
        Map<String, String> requestBody = new HashMap();
        requestBody.put("country", country);
        requestBody.put("deviceType", String.valueOf(2));
        requestBody.put("evidence", evidence);
        // gender, inviter, passWord, photoFileId and inviteMerchant become empty strings when
        // null. country, evidence, nickName, isoTwo, phone and phoneCode are put in as given and
        // may be null.
        requestBody.put("gender", gender == null ? "" : gender);
        requestBody.put("inviter", inviter == null ? "" : inviter);
        requestBody.put("isoTwo", isoTwo);
        requestBody.put("nickName", nickName);
        requestBody.put("passWord", passWord == null ? "" : passWord);  // 显式处理null
        requestBody.put("phone", phone);
        requestBody.put("phoneCode", phoneCode);
        requestBody.put("photoFileId", photoFileId == null ? "" : photoFileId); // 显式处理null
        requestBody.put("inviteMerchant", inviteMerchant != null ? inviteMerchant : "");
        return mApiService.register(requestBody).subscribeOn(RxSchedulers.io());
    }


    /**
     * Password login by phone. Device model and manufacturer come from android.os.Build, and
     * deviceType is the integer 2.
     */
    public Observable<MUserBean> pwdLogin(String phoneCode, String phone, String password) {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("phone", phone);
        requestBody.put("phoneCode", phoneCode);
        requestBody.put("password", password);
        requestBody.put("deviceModel", android.os.Build.MODEL);
        requestBody.put("deviceName", android.os.Build.MANUFACTURER);
        requestBody.put("deviceType", 2);
        // The static googleGaId is read at call time. Whatever it holds then, including null, goes
        // into the body.
        String gaid=AuxiliaryUtils.googleGaId;
        requestBody.put("gaid",gaid);
        return mApiService.pwdLogin(requestBody).subscribeOn(RxSchedulers.io());
    }

    /**
     * Code login by phone: the validationToken from an earlier verification step is sent together
     * with the same device fields as pwdLogin.
     */
    public Observable<MUserBean> login(String phoneCode, String phone, String validationToken) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("phoneCode", phoneCode);
        requestBody.put("phone", phone);
        requestBody.put("deviceModel", android.os.Build.MODEL);
        requestBody.put("deviceName", android.os.Build.MANUFACTURER);
        requestBody.put("deviceType", 2);
        requestBody.put("validationToken", validationToken);
        String gaid=AuxiliaryUtils.googleGaId;
        requestBody.put("gaid",gaid);
        return mApiService.login(requestBody).subscribeOn(RxSchedulers.io());
    }

    /**
     * Requests an SMS code with an encrypted, signed body. The analytics event is posted as soon
     * as this method is called, not when the returned Observable is subscribed, so it fires even
     * if nobody subscribes.
     */
    public Observable<LoginCodeOptBean> getPhoneVerifyCode(String phone, String phoneCode) {
        // 日志埋点
        AnalysisEvent.post(AppUtils.getApplication(), "send_verification");

        // A TreeMap orders keys alphabetically, which fixes the JSON text that gets encrypted.
        // "phone" sorts before "phoneCode" because it is a prefix, giving
        // {"phone":…,"phoneCode":…}.
        Map<String, String> orderedMap = new TreeMap<>();
        orderedMap.put("phone", phone);
        orderedMap.put("phoneCode", phoneCode);
        // The sorted JSON is AES-encrypted with AppManager's key. The resulting string is both the
        // body's "data" value and part of the signed text.
        String dataEncoded = SecretUtils.encryptAES(JSONUtil.toJson(orderedMap), AppManager.getAesKey());

        // The timestamp is taken when the method is called, not at subscription. The same value
        // goes into the signed string and into the body, so the two must not be computed
        // separately.
        long currentTimestamp = System.currentTimeMillis();

        // The signed text is timestamp, ciphertext and SMS key joined with no separators, e.g.
        // 1700000000000 followed directly by the ciphertext and then the key. Utils.hashKeyFormUrl
        // turns it into the signature, which is then lowercased.
        StringBuilder signature = new StringBuilder();
        signature.append(currentTimestamp);
        signature.append(dataEncoded);
        signature.append(AppManager.getSendSMSKey());

        // 使用 Utils.hashKeyFormUrl 方法生成签名
        String signature_s = Utils.hashKeyFormUrl(signature.toString()).toLowerCase();
        // Only three fields are sent. Being a TreeMap, they serialise in the order data,
        // signature, timestamp.
        Map<String, Object> OrderedMap = new TreeMap<>();
        OrderedMap.put("timestamp", currentTimestamp);
        OrderedMap.put("data", dataEncoded);
        OrderedMap.put("signature", signature_s);
        return mApiService.getPhoneVerifyCode(OrderedMap).subscribeOn(RxSchedulers.io());
    }

    /**
     * Same encrypt-and-sign scheme as getPhoneVerifyCode, with otpType added to the encrypted
     * payload. The analytics event again fires at call time.
     */
    public Observable<SendTokenBean> getSendPhoneVerifyCode(String phone, String phoneCode, int otpType) {
        //日志埋点
        AnalysisEvent.post(AppUtils.getApplication(), "send_verification");

        // Alphabetical order puts otpType first: {"otpType":…,"phone":…,"phoneCode":…}. otpType is
        // an int, so it serialises as a number inside the encrypted JSON.
        Map<String, Object> orderedMap = new TreeMap<>();
        orderedMap.put("otpType", otpType);
        orderedMap.put("phone", phone);
        orderedMap.put("phoneCode", phoneCode);
        String dataEncoded = SecretUtils.encryptAES(JSONUtil.toJson(orderedMap), AppManager.getAesKey());

        long currentTimestamp = System.currentTimeMillis();

        StringBuilder signature = new StringBuilder();
        signature.append(currentTimestamp);
        signature.append(dataEncoded);
        signature.append(AppManager.getSendSMSKey());

        String signature_s = Utils.hashKeyFormUrl(signature.toString()).toLowerCase();
        Map<String, Object> OrderedMap = new TreeMap<>();
        OrderedMap.put("timestamp", currentTimestamp);
        OrderedMap.put("data", dataEncoded);
        OrderedMap.put("signature", signature_s);
        return mApiService.getSendPhoneVerifyCode(OrderedMap).subscribeOn(RxSchedulers.io());
    }

    /**
     * Binds a phone to the current account using the evidence returned by an earlier verification
     * step. All five values are sent as given, nulls included.
     */
    public Observable<Map> bindPhone(String country, String isoTwo, String phone, String phoneCode, String evidence) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("country", country);
        requestBody.put("isoTwo", isoTwo);
        requestBody.put("phone", phone);
        requestBody.put("phoneCode", phoneCode);
        requestBody.put("evidence", evidence);
        return mApiService.bindPhone(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<MUserBean> resetPassword(String phone, String phoneCode, String newPassword, String evidence) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("phone", phone);
        requestBody.put("phoneCode", phoneCode);
        requestBody.put("newPassword", newPassword);
        requestBody.put("evidence", evidence);
        return mApiService.resetPassword(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> changePhone(String country, String isoTwo, String phone, String phoneCode, String validationToken) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("country", country);
        requestBody.put("isoTwo", isoTwo);
        requestBody.put("phone", phone);
        requestBody.put("phoneCode", phoneCode);
        requestBody.put("validationToken", validationToken);
        // Unlike checkPhoneVerifyCode, where the caller chooses otpType, changing the phone always
        // sends otpType 6.
        requestBody.put("otpType", 6);
        return mApiService.changePhone(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<CheckCodeBean> checkPhoneVerifyCode(String phone, String phoneCode, String verifyCode,int otpType) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("phone", phone);
        requestBody.put("phoneCode", phoneCode);
        // The user-entered code is sent under the key "validationToken", not under a "verifyCode"
        // key.
        requestBody.put("validationToken", verifyCode);
        requestBody.put("otpType", otpType);
        return mApiService.checkPhoneVerifyCode(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<MUserBean> getUserInfo(String userId) {
        return mApiService.getUserInfo(userId).subscribeOn(RxSchedulers.io());
    }

    public Observable<MUserInfo> changeUsername(String firstName, String lastName) {
        Map<String, String> requestBody = new HashMap();
        requestBody.put("firstName", firstName);
        requestBody.put("lastName", lastName);
        return mApiService.changeUsername(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<MUserInfo> changeBcID(String userName) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("userName", userName);
        return mApiService.changeBcID(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<MUserInfo> submitInfo(String firstName) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("firstName", firstName);
        return mApiService.submitInfo(requestBody).subscribeOn(RxSchedulers.io());
    }

    /**
     * Updates only the search and privacy flags the caller supplies. A null argument leaves its
     * key out of the body entirely, unlike false. For example, changeSearch(null, true, null,
     * null, null, null, null, "u1") sends {findByUsername:true, userId:"u1"}.
     */
    public Observable<Map<String, String>> changeSearch(Boolean phone, Boolean username, Boolean nearby,
                                                        Boolean email, Boolean moment,
                                                        Boolean friendConfirmation,
                                                        Boolean recommendContacts,
                                                        String userId) {
        Map<String, Object> requestBody = new HashMap();
        if (nearby != null) {
            requestBody.put("findByNearby", nearby);
        }
        if (email != null) {
            requestBody.put("findByEmail", email);
        }
        if (moment != null) {
            requestBody.put("findByMoment", moment);
        }

        if (phone != null) {
            requestBody.put("findByPhone", phone);
        }
        if (username != null) {
            requestBody.put("findByUsername", username);
        }
        if (friendConfirmation != null) {
            requestBody.put("friendConfirmation", friendConfirmation);
        }
        if (recommendContacts != null) {
            requestBody.put("recommendContacts", recommendContacts);
        }
        // userId is always added, even when it is null or every flag was omitted.
        requestBody.put("userId", userId);
        return mApiService.changeSearch(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<MUserInfo> checkUserChange(String userId) {
        return mApiService.checkUserChange(userId).subscribeOn(RxSchedulers.io());
    }

    public Observable<MUserQrBean> getUserqr(String userId) {
        return mApiService.getUserqr(userId).subscribeOn(RxSchedulers.io());
    }

    public Observable<ScanUserInfo> getUserInfoFormQrId(String qrId) {
        return mApiService.getUserInfoFormQrId(qrId).subscribeOn(RxSchedulers.io());
    }

    public Observable<MNewMsgSetting> changeNewMsgSetting(int remindType, boolean status) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("remindType", remindType);
        requestBody.put("status", status);
        return mApiService.changeNewMsgSetting(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<MFontSettingBean> changeFontSetting(float fontSize) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("fontSize", fontSize);
        return mApiService.changeFontSetting(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<MUserInfo> changePhoto(String newPhotoId) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("newPhotoId", newPhotoId);
        return mApiService.changePhoto(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<MUserInfo> changeGender(String gender) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("gender", gender);
        return mApiService.changeGender(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<MUserInfo> editNickName(String nickName) {
        Map<String, String> requestBody = new HashMap();
        requestBody.put("nickName", nickName);
        return mApiService.editNickName(requestBody).subscribeOn(RxSchedulers.io());
    }

    /**
     * This no-argument overload calls a different service method from setAutoVideoDownload(int)
     * below and returns a NoContentResponseBean instead of a Map.
     */
    public Observable<NoContentResponseBean> setAutoVideoDownload() {
        return mApiService.setAutoVideoDownload().subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> phoneHidden(boolean showPhone) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("showPhone", showPhone);
        return mApiService.phoneHidden(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<CheckTokenBean> checkToken() {
        // The body is always an empty map; nothing from the caller is sent.
        HashMap map = new HashMap();
        return mApiService.checkToken(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<NewContactBean> searchUser(String keyword, Integer searchType) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("keyword", keyword);
        // When searchType is null it is left out, so the body carries only the keyword.
        if (searchType != null) {
            requestBody.put("searchType", searchType);
        }
        return mApiService.searchUser(requestBody).subscribeOn(RxSchedulers.io());
    }

    /**
     * The email list is passed straight to the service without wrapping it in a map.
     */
    public Observable<Map> inviteByEmail(List<String> emails) {
        return mApiService.inviteByEmail(emails).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> scanCode(String code) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("code", code);
        return mApiService.scanCode(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> qrLogin(String code) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("code", code);
        return mApiService.qrLogin(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> codeStatus(String code) {
        return mApiService.codeStatus(code).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> pcOffline() {
        return mApiService.pcOffline().subscribeOn(RxSchedulers.io());
    }

    public Observable<PCOnlineStatusResponse> pcOfflineStatus() {
        return mApiService.pcOfflineStatus().subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> changePhoneMute(boolean phoneMute) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("phoneMute", phoneMute);
        return mApiService.changePhoneMute(requestBody).subscribeOn(RxSchedulers.io());
    }

    /**
     * downloadType goes to the service as a bare int rather than inside a map. The same holds for
     * the video and file variants below.
     */
    public Observable<Map> setAutoImageDownload(int downloadType) {
        return mApiService.setAutoImageDownload(downloadType).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> setAutoVideoDownload(int downloadType) {
        return mApiService.setAutoVideoDownload(downloadType).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> setAutoFileDownload(int downloadType) {
        return mApiService.setAutoFileDownload(downloadType).subscribeOn(RxSchedulers.io());
    }

    public Observable<List<ComplaintTypeBean>> getComplaintTypes() {
        return mApiService.getComplaintTypes().subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> complaintUser(String channelId, String images, int processMode, String remark, String respondentUserId, int subType, int type) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("channelId", channelId);
        requestBody.put("images", images);
        requestBody.put("processMode", processMode);
        requestBody.put("respondentUserId", respondentUserId);
        requestBody.put("remark", remark);
        requestBody.put("type", type);
        // A subType of 0 is treated as "none" and left out of the body. Any other value, negatives
        // included, is sent.
        if (subType != 0) {
            requestBody.put("subType", subType);
        }
        return mApiService.complaintUser(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> setShowInputState(boolean show) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("showInputState", show);
        return mApiService.setShowInputState(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> setEmailShow(boolean show) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("showEmail", show);
        return mApiService.setEmailShow(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> setMomentShow(boolean show) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("showMoment", show);
        return mApiService.setMomentShow(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> setScreenContentProtection(boolean isEnabled) {
        Map<String, Object> requestBody = new HashMap();
        // The boolean is sent as the integer 1 or 0, not as true or false.
        requestBody.put("screenContentProtection", isEnabled ? 1 : 0);
        return mApiService.setScreenContentProtection(requestBody).subscribeOn(RxSchedulers.io());
    }

    /**
     * latitude and longitude are boxed as Double and size as Integer. Gender is put in as given,
     * even when null.
     */
    public Observable<UserLocationListBean> getNearbyList(String gender, double latitude, double longitude, int size) {
        Map<String, Object> hashMap = new HashMap();
        hashMap.put("gender", gender);
        hashMap.put("latitude", latitude);
        hashMap.put("longitude", longitude);
        hashMap.put("size", size);
        return mApiService.getNearbyList(hashMap).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> saveCurrentLocation(double latitude, double longitude) {
        Map<String, Object> hashMap = new HashMap();
        hashMap.put("latitude", latitude);
        hashMap.put("longitude", longitude);
        return mApiService.saveCurrentLocation(hashMap).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> deleteCurrentLocation() {
        return mApiService.deleteCurrentLocation().subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> checkExist(String email) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("email", email);
        return mApiService.checkExist(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> sendEmail(String email, int type) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("email", email);
        requestBody.put("type", type);
        return mApiService.sendEmail(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> checkValidationToken(String email, int type, String validationToken) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("email", email);
        requestBody.put("type", type);
        requestBody.put("validationToken", validationToken);
        return mApiService.checkValidationToken(requestBody).subscribeOn(RxSchedulers.io());
    }

    /**
     * Unlike register, nothing is replaced with an empty string here. Null gender, inviter, photo
     * or merchant values go into the map as null.
     */
    public Observable<RegisterByEmailResponse> registerByEmail(String email, String evidence, String nickName, final String gender_final, String inviter_final, String photoFileId, String inviteMerchant_final) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("deviceType", 2);
        requestBody.put("email", email);
        requestBody.put("evidence", evidence);
        requestBody.put("nickName", nickName);
        requestBody.put("gender", gender_final);
        requestBody.put("inviter", inviter_final);
        requestBody.put("photoFileId", photoFileId);
        requestBody.put("inviteMerchant", inviteMerchant_final);
        return mApiService.registerByEmail(requestBody).subscribeOn(RxSchedulers.io());
    }

    /**
     * Email code login. It sends the same device fields as the phone logins, with deviceType 2 and
     * the current googleGaId.
     */
    public Observable<MUserBean> loginByEmail(String email, String evidence) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("deviceModel", android.os.Build.MODEL); // 设备型号
        requestBody.put("deviceName", android.os.Build.MANUFACTURER); // 设备名称（制造商）
        requestBody.put("deviceType", 2);// 设备类型
        requestBody.put("email", email);
        requestBody.put("evidence", evidence);
        String gaid=AuxiliaryUtils.googleGaId;
        requestBody.put("gaid",gaid);
        return mApiService.loginByEmail(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> changeEmail(String email, String evidence) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("email", email);
        requestBody.put("evidence", evidence);
        return mApiService.changeEmail(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> bindEmail(String email, String evidence) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("email", email);
        requestBody.put("evidence", evidence);
        return mApiService.bindEmail(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<ActivityBean> getActivityUrl() {
        return mApiService.getActivityUrl().subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> scanCodePromoter(String code) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("code", code);
        return mApiService.scanCodePromoter(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> qrLoginPromoter(String code) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("code", code);
        return mApiService.qrLoginPromoter(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<PromoterBean> checkPromoter() {
        return mApiService.checkPromoter().subscribeOn(RxSchedulers.io());
    }

    public Observable<List<RecallBean>> getReturnList() {
        return mApiService.getReturnList().subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> getReturnPoint(String recallUserId) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("recallUserId", recallUserId);
        return mApiService.getReturnPoint(requestBody).subscribeOn(RxSchedulers.io());
    }

    /**
     * No subscribeOn is applied, so the request runs on whatever thread subscribes unless the
     * caller adds a scheduler. The same holds for resetPasswordByPhone, changePassword,
     * updateLoginStat, updateRegisterStat and startUpDevice.
     */
    public Observable<Map> setPassword(String password) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("password", password);
        return mApiService.setPassword(requestBody);
    }

    public Observable<Map> resetPasswordByPhone(String evidence, String newPassword, String phone, String phoneCode) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("evidence", evidence);
        requestBody.put("newPassword", newPassword);
        requestBody.put("phone", phone);
        requestBody.put("phoneCode", phoneCode);
        return mApiService.resetPasswordByPhone(requestBody);
    }

    public Observable<Map> changePassword(String newPassword, String oldPassword, String userId) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("newPassword", newPassword);
        requestBody.put("oldPassword", oldPassword);
        requestBody.put("userId", userId);
        return mApiService.changePassword(requestBody);
    }

    /**
     * Thin pass-throughs with no body. Because they return the service Observable directly,
     * scheduling is left to the caller.
     */
    public Observable<Map> updateLoginStat(){
        return mApiService.updateLoginStat();
    }

    public Observable<Map> updateRegisterStat(){
        return mApiService.updateRegisterStat();
    }

    public Observable<Map> startUpDevice(){
        return mApiService.startUpDevice();
    }

    public Observable<Map> addLogUploadRecord(String path) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("deviceType", 2);
        requestBody.put("logPath", path);
        // The user id is read from the cache at call time. It is therefore the id of whoever is
        // stored then, not of whoever later subscribes.
        requestBody.put("userId", WeTalkCacheUtil.readPersonID());
        return mApiService.addLogUploadRecord(requestBody).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> checkPhoneExist(String phone, String phoneCode) {
        Map<String, Object> requestBody = new HashMap();
        requestBody.put("phone", phone);
        requestBody.put("phoneCode", phoneCode);
        return mApiService.checkPhoneExist(requestBody).subscribeOn(RxSchedulers.io());
    }

    /**
     * Email and password login. It calls the service's emailLogin and sends deviceType 0, plus the
     * Build model, Build manufacturer and current googleGaId.
     */
    public Observable<MUserBean> emailPwdLogin(String email, String password) {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("email", email);
        requestBody.put("password", password);
        requestBody.put("deviceModel", android.os.Build.MODEL);
        requestBody.put("deviceName", android.os.Build.MANUFACTURER);
        requestBody.put("deviceType", 0);
        String gaid=AuxiliaryUtils.googleGaId;
        requestBody.put("gaid",gaid);
        return mApiService.emailLogin(requestBody).subscribeOn(RxSchedulers.io());
    }
}
