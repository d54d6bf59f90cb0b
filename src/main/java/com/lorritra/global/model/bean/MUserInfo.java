package com.lorritra.global.model.bean;

import android.text.TextUtils;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.imui.commons.models.IUser;
import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */
public class MUserInfo implements IUser, Serializable {
    private String id;
    private String firstName;
    private String lastName;
    private String nickname;
    private String username;
    private String userNamePinyin;
    private String photoFileId;
    private String photoBackground;
    private String gender;
    private int status;
    private String contactNumber;
    private String phoneCode;
    private String phone;
    private String email;
    private String country;
    private String address;
    private String bcId;
    private String frontICFileId;
    private String backICFileId;
    private String mainRole;
    private String qrCode;
    private String silence;
    private String authKey;
    private boolean isFriend;
    private boolean showPhone;
    private boolean phoneHidden;
    private boolean showEmail;
    private boolean emailHidden;
    private boolean showMoment;
    private boolean showInputState;
    private boolean showPromoteActivity;
    private boolean passwordSet;
    private boolean findByPhone;
    private boolean findByUsername;
    private boolean findByEmail;
    private boolean findByMoment;
    private boolean findByNearby;
    private boolean recommendContacts;
    // 电脑登录时手机静音
    private boolean phoneMute;
    // 1 禁止截屏
    private int screenContentProtection;
    // 0 仅wifi 1 总是 2 从不
    private int autoImageDownload;
    private int autoVideoDownload;
    private int autoFileDownload;
    private ChatContactDto chatContactDto;
    private List<ChannelBean> chatChannelDtoList;
    // 搜索无结果时的手机号占位
    private transient boolean notUser;
    // 通过手机号搜到的用户
    private transient boolean isPhone;

    public static boolean isSameUser(MUserInfo a, MUserInfo b) {
        return a != null && b != null && TextUtils.equals(a.getId(), b.getId());
    }

    public static String getUserEmail(MUserInfo user) {
        return user == null || user.getEmail() == null ? "" : user.getEmail();
    }

    public static String getDisplayPhone(MUserInfo user) {
        if (user == null || TextUtils.isEmpty(user.getPhone())) {
            return "";
        }
        String code = TextUtils.isEmpty(user.getPhoneCode()) ? "" : "+" + user.getPhoneCode().replace("+", "") + " ";
        return code + user.getPhone();
    }

    public String getNickName() {
        return nickname;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public boolean hasRemark() {
        return isFriend && chatContactDto != null && chatContactDto.getReviseFlag()
                && !TextUtils.isEmpty(chatContactDto.getTargetUserName());
    }

    public void setRemark(String remark) {
        if (chatContactDto == null) {
            chatContactDto = new ChatContactDto();
        }
        chatContactDto.setTargetUserName(remark);
        chatContactDto.setReviseFlag(!TextUtils.isEmpty(remark));
    }

    // 显示名(优先级: 备注 > 昵称 > 帐号)
    public String getDisplayName() {
        if (hasRemark()) {
            return chatContactDto.getTargetUserName();
        }
        return getMyDisplayName();
    }

    // 群内显示名(优先级: 备注 > 群备注 > 昵称)
    @Override
    public String getDisplayName(String channelId) {
        if (hasRemark() || TextUtils.isEmpty(channelId)) {
            return getDisplayName();
        }
        String memberRemark = GroupHelper.getMemberRemarkName(channelId, id);
        return TextUtils.isEmpty(memberRemark) ? getMyDisplayName() : memberRemark;
    }

    // 自己设置的名称
    public String getMyDisplayName() {
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        if (!TextUtils.isEmpty(firstName) || !TextUtils.isEmpty(lastName)) {
            return (firstName == null ? "" : firstName) + (lastName == null ? "" : lastName);
        }
        return username == null ? "" : username;
    }

    @Override
    public String getLocalNickName(String channelId) {
        return getDisplayName(channelId);
    }

    @Override
    public String getAvatarFilePath() {
        return photoFileId;
    }

    @Override
    public String getBCid() {
        return username;
    }

    public boolean isPhone() {
        return isPhone;
    }

    public void setIsPhone(boolean isPhone) {
        this.isPhone = isPhone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserNamePinyin() {
        return userNamePinyin;
    }

    public void setUserNamePinyin(String userNamePinyin) {
        this.userNamePinyin = userNamePinyin;
    }

    public String getPhotoFileId() {
        return photoFileId;
    }

    public void setPhotoFileId(String photoFileId) {
        this.photoFileId = photoFileId;
    }

    public String getPhotoBackground() {
        return photoBackground;
    }

    public void setPhotoBackground(String photoBackground) {
        this.photoBackground = photoBackground;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBcId() {
        return bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public String getFrontICFileId() {
        return frontICFileId;
    }

    public void setFrontICFileId(String frontICFileId) {
        this.frontICFileId = frontICFileId;
    }

    public String getBackICFileId() {
        return backICFileId;
    }

    public void setBackICFileId(String backICFileId) {
        this.backICFileId = backICFileId;
    }

    public String getMainRole() {
        return mainRole;
    }

    public void setMainRole(String mainRole) {
        this.mainRole = mainRole;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getSilence() {
        return silence;
    }

    public void setSilence(String silence) {
        this.silence = silence;
    }

    public String getAuthKey() {
        return authKey;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        this.isFriend = friend;
    }

    public boolean isShowPhone() {
        return showPhone;
    }

    public void setShowPhone(boolean showPhone) {
        this.showPhone = showPhone;
    }

    public boolean isPhoneHidden() {
        return phoneHidden;
    }

    public void setPhoneHidden(boolean phoneHidden) {
        this.phoneHidden = phoneHidden;
    }

    public boolean isShowEmail() {
        return showEmail;
    }

    public void setShowEmail(boolean showEmail) {
        this.showEmail = showEmail;
    }

    public boolean isEmailHidden() {
        return emailHidden;
    }

    public void setEmailHidden(boolean emailHidden) {
        this.emailHidden = emailHidden;
    }

    public boolean isShowMoment() {
        return showMoment;
    }

    public void setShowMoment(boolean showMoment) {
        this.showMoment = showMoment;
    }

    public boolean isShowInputState() {
        return showInputState;
    }

    public void setShowInputState(boolean showInputState) {
        this.showInputState = showInputState;
    }

    public boolean isShowPromoteActivity() {
        return showPromoteActivity;
    }

    public void setShowPromoteActivity(boolean showPromoteActivity) {
        this.showPromoteActivity = showPromoteActivity;
    }

    public boolean isPasswordSet() {
        return passwordSet;
    }

    public void setPasswordSet(boolean passwordSet) {
        this.passwordSet = passwordSet;
    }

    public boolean isFindByPhone() {
        return findByPhone;
    }

    public void setFindByPhone(boolean findByPhone) {
        this.findByPhone = findByPhone;
    }

    public boolean isFindByUsername() {
        return findByUsername;
    }

    public void setFindByUsername(boolean findByUsername) {
        this.findByUsername = findByUsername;
    }

    public boolean isFindByEmail() {
        return findByEmail;
    }

    public void setFindByEmail(boolean findByEmail) {
        this.findByEmail = findByEmail;
    }

    public boolean isFindByMoment() {
        return findByMoment;
    }

    public void setFindByMoment(boolean findByMoment) {
        this.findByMoment = findByMoment;
    }

    public boolean isFindByNearby() {
        return findByNearby;
    }

    public void setFindByNearby(boolean findByNearby) {
        this.findByNearby = findByNearby;
    }

    public boolean isRecommendContacts() {
        return recommendContacts;
    }

    public void setRecommendContacts(boolean recommendContacts) {
        this.recommendContacts = recommendContacts;
    }

    public boolean isPhoneMute() {
        return phoneMute;
    }

    public void setPhoneMute(boolean phoneMute) {
        this.phoneMute = phoneMute;
    }

    public int getScreenContentProtection() {
        return screenContentProtection;
    }

    public int getAutoImageDownload() {
        return autoImageDownload;
    }

    public int getAutoVideoDownload() {
        return autoVideoDownload;
    }

    public int getAutoFileDownload() {
        return autoFileDownload;
    }

    public ChatContactDto getChatContactDto() {
        return chatContactDto;
    }

    public void setChatContactDto(ChatContactDto chatContactDto) {
        this.chatContactDto = chatContactDto;
    }

    public List<ChannelBean> getChatChannelDtoList() {
        return chatChannelDtoList;
    }

    public void setChatChannelDtoList(List<ChannelBean> chatChannelDtoList) {
        this.chatChannelDtoList = chatChannelDtoList;
    }

    public boolean isNotUser() {
        return notUser;
    }

    public void setNotUser(boolean notUser) {
        this.notUser = notUser;
    }
}
