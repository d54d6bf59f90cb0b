package com.lorritra.global.model.bean.im;

import android.text.TextUtils;
import com.lorritra.framework.base.adpter.entity.MultiItemEntity;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.repository.UserRepository;

/**
 * 群管理消息中的操作人/被操作人
 */
public class OperatorBean implements MultiItemEntity {
    private String userId;
    private String userName;
    private String photoFileId;
    private transient int itemType;

    // 本地用户信息, 没有时用消息里的名称
    public MUserInfo getUser() {
        MUserInfo user = TextUtils.isEmpty(userId) ? null : UserRepository.getInstance().queryUserById(userId);
        if (user == null) {
            user = new MUserInfo();
            user.setId(userId);
            user.setNickname(userName);
            user.setPhotoFileId(photoFileId);
        }
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhotoFileId() {
        return photoFileId;
    }

    public void setPhotoFileId(String photoFileId) {
        this.photoFileId = photoFileId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
