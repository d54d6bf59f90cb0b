package com.lorritra.global.model.dbmodel.blacklist;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 黑名单用户 DB对象
 */
@Entity
public class BlackListEntityDB {

    private String chatChannelDto;
    private long blockTimeLong;
    private String contactNumber;
    private String firstName;
    private String gender;
    @Id
    private String id;
    private String lastName;
    private String nickname;
    private String phone;
    private String phoneCode;
    private String photoBackground;
    private int phoneHidden;
    private int showPhone;
    private String photoFileId;
    private int reviseFlag;
    private int status;
    private String targetUserName;
    private String targetUserNamePinyin;
    private String title;
    private String username;
    private String userNamePinyin;

    @Generated(hash = 1772139271)
    public BlackListEntityDB(String chatChannelDto, long blockTimeLong,
            String contactNumber, String firstName, String gender, String id,
            String lastName, String nickname, String phone, String phoneCode,
            String photoBackground, int phoneHidden, int showPhone,
            String photoFileId, int reviseFlag, int status,
            String targetUserName, String targetUserNamePinyin, String title,
            String username, String userNamePinyin) {
        this.chatChannelDto = chatChannelDto;
        this.blockTimeLong = blockTimeLong;
        this.contactNumber = contactNumber;
        this.firstName = firstName;
        this.gender = gender;
        this.id = id;
        this.lastName = lastName;
        this.nickname = nickname;
        this.phone = phone;
        this.phoneCode = phoneCode;
        this.photoBackground = photoBackground;
        this.phoneHidden = phoneHidden;
        this.showPhone = showPhone;
        this.photoFileId = photoFileId;
        this.reviseFlag = reviseFlag;
        this.status = status;
        this.targetUserName = targetUserName;
        this.targetUserNamePinyin = targetUserNamePinyin;
        this.title = title;
        this.username = username;
        this.userNamePinyin = userNamePinyin;
    }

    @Generated(hash = 1500740915)
    public BlackListEntityDB() {
    }

    public String getChatChannelDto() {
        return this.chatChannelDto;
    }

    public void setChatChannelDto(String chatChannelDto) {
        this.chatChannelDto = chatChannelDto;
    }

    public long getBlockTimeLong() {
        return this.blockTimeLong;
    }

    public void setBlockTimeLong(long blockTimeLong) {
        this.blockTimeLong = blockTimeLong;
    }

    public String getContactNumber() {
        return this.contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneCode() {
        return this.phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getPhotoBackground() {
        return this.photoBackground;
    }

    public void setPhotoBackground(String photoBackground) {
        this.photoBackground = photoBackground;
    }

    public int getPhoneHidden() {
        return this.phoneHidden;
    }

    public void setPhoneHidden(int phoneHidden) {
        this.phoneHidden = phoneHidden;
    }

    public int getShowPhone() {
        return this.showPhone;
    }

    public void setShowPhone(int showPhone) {
        this.showPhone = showPhone;
    }

    public String getPhotoFileId() {
        return this.photoFileId;
    }

    public void setPhotoFileId(String photoFileId) {
        this.photoFileId = photoFileId;
    }

    public int getReviseFlag() {
        return this.reviseFlag;
    }

    public void setReviseFlag(int reviseFlag) {
        this.reviseFlag = reviseFlag;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTargetUserName() {
        return this.targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public String getTargetUserNamePinyin() {
        return this.targetUserNamePinyin;
    }

    public void setTargetUserNamePinyin(String targetUserNamePinyin) {
        this.targetUserNamePinyin = targetUserNamePinyin;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserNamePinyin() {
        return this.userNamePinyin;
    }

    public void setUserNamePinyin(String userNamePinyin) {
        this.userNamePinyin = userNamePinyin;
    }

}
