package com.lorritra.global.model.dbmodel.user;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 用户信息 DB对象
 */
@Entity
public class MUserInfoDB {

    @Id
    private String id;
    private String firstName;
    private String photoFileId;
    private String lastName;
    private String username;
    private String gender;
    private int status;
    private String contactNumber;
    private String phoneCode;
    private String phone;
    private String nickname;
    private String userNamePinyin;
    private int uploadPhone;
    private boolean phoneHidden;
    private boolean showPhone;
    private boolean showPromoteActivity;
    private String chatContactDto;
    private String chatChannelDtoList;
    private String address;
    private int enabled;
    private String frontICFileId;
    private String backICFileId;
    private String mainRole;
    private String qrCode;
    private String email;
    private int friendConfirmation;
    private int findByPhone;
    private int findByMoment;
    private int findByUsername;
    private int recommendContacts;
    private String country;
    private String silence;
    private int isFriend;
    private String bcId;
    private int showInputState;
    private int emailHidden;
    private boolean showEmail;
    private int showMoment;
    private int passwordSet;
    private int findByEmail;
    private String photoBackground;
    private int findByNearby;

    @Generated(hash = 78303547)
    public MUserInfoDB(String id, String firstName, String photoFileId,
            String lastName, String username, String gender, int status,
            String contactNumber, String phoneCode, String phone,
            String nickname, String userNamePinyin, int uploadPhone,
            boolean phoneHidden, boolean showPhone, boolean showPromoteActivity,
            String chatContactDto, String chatChannelDtoList, String address,
            int enabled, String frontICFileId, String backICFileId,
            String mainRole, String qrCode, String email,
            int friendConfirmation, int findByPhone, int findByMoment,
            int findByUsername, int recommendContacts, String country,
            String silence, int isFriend, String bcId, int showInputState,
            int emailHidden, boolean showEmail, int showMoment, int passwordSet,
            int findByEmail, String photoBackground, int findByNearby) {
        this.id = id;
        this.firstName = firstName;
        this.photoFileId = photoFileId;
        this.lastName = lastName;
        this.username = username;
        this.gender = gender;
        this.status = status;
        this.contactNumber = contactNumber;
        this.phoneCode = phoneCode;
        this.phone = phone;
        this.nickname = nickname;
        this.userNamePinyin = userNamePinyin;
        this.uploadPhone = uploadPhone;
        this.phoneHidden = phoneHidden;
        this.showPhone = showPhone;
        this.showPromoteActivity = showPromoteActivity;
        this.chatContactDto = chatContactDto;
        this.chatChannelDtoList = chatChannelDtoList;
        this.address = address;
        this.enabled = enabled;
        this.frontICFileId = frontICFileId;
        this.backICFileId = backICFileId;
        this.mainRole = mainRole;
        this.qrCode = qrCode;
        this.email = email;
        this.friendConfirmation = friendConfirmation;
        this.findByPhone = findByPhone;
        this.findByMoment = findByMoment;
        this.findByUsername = findByUsername;
        this.recommendContacts = recommendContacts;
        this.country = country;
        this.silence = silence;
        this.isFriend = isFriend;
        this.bcId = bcId;
        this.showInputState = showInputState;
        this.emailHidden = emailHidden;
        this.showEmail = showEmail;
        this.showMoment = showMoment;
        this.passwordSet = passwordSet;
        this.findByEmail = findByEmail;
        this.photoBackground = photoBackground;
        this.findByNearby = findByNearby;
    }

    @Generated(hash = 256231545)
    public MUserInfoDB() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getPhotoFileId() {
        return this.photoFileId;
    }

    public void setPhotoFileId(String photoFileId) {
        this.photoFileId = photoFileId;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContactNumber() {
        return this.contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getPhoneCode() {
        return this.phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserNamePinyin() {
        return this.userNamePinyin;
    }

    public void setUserNamePinyin(String userNamePinyin) {
        this.userNamePinyin = userNamePinyin;
    }

    public int getUploadPhone() {
        return this.uploadPhone;
    }

    public void setUploadPhone(int uploadPhone) {
        this.uploadPhone = uploadPhone;
    }

    public boolean getPhoneHidden() {
        return this.phoneHidden;
    }

    public void setPhoneHidden(boolean phoneHidden) {
        this.phoneHidden = phoneHidden;
    }

    public boolean getShowPhone() {
        return this.showPhone;
    }

    public void setShowPhone(boolean showPhone) {
        this.showPhone = showPhone;
    }

    public boolean getShowPromoteActivity() {
        return this.showPromoteActivity;
    }

    public void setShowPromoteActivity(boolean showPromoteActivity) {
        this.showPromoteActivity = showPromoteActivity;
    }

    public String getChatContactDto() {
        return this.chatContactDto;
    }

    public void setChatContactDto(String chatContactDto) {
        this.chatContactDto = chatContactDto;
    }

    public String getChatChannelDtoList() {
        return this.chatChannelDtoList;
    }

    public void setChatChannelDtoList(String chatChannelDtoList) {
        this.chatChannelDtoList = chatChannelDtoList;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getEnabled() {
        return this.enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public String getFrontICFileId() {
        return this.frontICFileId;
    }

    public void setFrontICFileId(String frontICFileId) {
        this.frontICFileId = frontICFileId;
    }

    public String getBackICFileId() {
        return this.backICFileId;
    }

    public void setBackICFileId(String backICFileId) {
        this.backICFileId = backICFileId;
    }

    public String getMainRole() {
        return this.mainRole;
    }

    public void setMainRole(String mainRole) {
        this.mainRole = mainRole;
    }

    public String getQrCode() {
        return this.qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getFriendConfirmation() {
        return this.friendConfirmation;
    }

    public void setFriendConfirmation(int friendConfirmation) {
        this.friendConfirmation = friendConfirmation;
    }

    public int getFindByPhone() {
        return this.findByPhone;
    }

    public void setFindByPhone(int findByPhone) {
        this.findByPhone = findByPhone;
    }

    public int getFindByMoment() {
        return this.findByMoment;
    }

    public void setFindByMoment(int findByMoment) {
        this.findByMoment = findByMoment;
    }

    public int getFindByUsername() {
        return this.findByUsername;
    }

    public void setFindByUsername(int findByUsername) {
        this.findByUsername = findByUsername;
    }

    public int getRecommendContacts() {
        return this.recommendContacts;
    }

    public void setRecommendContacts(int recommendContacts) {
        this.recommendContacts = recommendContacts;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSilence() {
        return this.silence;
    }

    public void setSilence(String silence) {
        this.silence = silence;
    }

    public int getIsFriend() {
        return this.isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public String getBcId() {
        return this.bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public int getShowInputState() {
        return this.showInputState;
    }

    public void setShowInputState(int showInputState) {
        this.showInputState = showInputState;
    }

    public int getEmailHidden() {
        return this.emailHidden;
    }

    public void setEmailHidden(int emailHidden) {
        this.emailHidden = emailHidden;
    }

    public boolean getShowEmail() {
        return this.showEmail;
    }

    public void setShowEmail(boolean showEmail) {
        this.showEmail = showEmail;
    }

    public int getShowMoment() {
        return this.showMoment;
    }

    public void setShowMoment(int showMoment) {
        this.showMoment = showMoment;
    }

    public int getPasswordSet() {
        return this.passwordSet;
    }

    public void setPasswordSet(int passwordSet) {
        this.passwordSet = passwordSet;
    }

    public int getFindByEmail() {
        return this.findByEmail;
    }

    public void setFindByEmail(int findByEmail) {
        this.findByEmail = findByEmail;
    }

    public String getPhotoBackground() {
        return this.photoBackground;
    }

    public void setPhotoBackground(String photoBackground) {
        this.photoBackground = photoBackground;
    }

    public int getFindByNearby() {
        return this.findByNearby;
    }

    public void setFindByNearby(int findByNearby) {
        this.findByNearby = findByNearby;
    }

}
