/*
 * Static lookups for a single user: display name, nickname, account username, avatar, friendship,
 * self check and blacklist state. They read UserRepository, ContactRepository, LocalRepository and
 * the current user id from WeTalkCacheUtil. getDisplayName prefers a friend remark from
 * getRemarkName and falls back to the nickname.
 */
package com.lorritra.global.helper;

import android.text.TextUtils;

import com.lorritra.global.model.bean.ChatContactDto;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.repository.ContactRepository;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.model.repository.UserRepository;
import com.lorritra.global.utils.WeTalkCacheUtil;

public class UserHelper {

    /**
     * 获取显示的用户名称
     */
    public static String getDisplayName(String userId) {
        String remarkName = getRemarkName(userId);
        if (!TextUtils.isEmpty(remarkName)) {
            return remarkName;
        }
        // With no remark and no nickname, the result is an empty string, not null.
        return getUserName(userId);
    }

    /**
     * 获取用户昵称
     */
    public static String getUserName(String userId) {
        MUserInfo u = UserRepository.getInstance().queryUserById(userId);
        if (u != null && !TextUtils.isEmpty(u.getNickName())) {
            return u.getNickName();
        }
        return "";
    }

    /**
     * 获取有效的备注名称
     */
    public static String getRemarkName(String userId) {
        MUserInfo u = UserRepository.getInstance().queryUserById(userId);
        // A remark counts only for a friend whose chat contact exists and has its revise flag set;
        // otherwise the result is null.
        if (u != null && u.isFriend()) {
            ChatContactDto chatContactDto = u.getChatContactDto();
            if(chatContactDto!=null)
            if (chatContactDto.getReviseFlag()) {
                return chatContactDto.getTargetUserName();
            }
        }
        return null;
    }

    public static String getUserBCID(String userId) {
        MUserInfo u = UserRepository.getInstance().queryUserById(userId);
        // Returns the record's username field, or null when the user is unknown or the field is
        // empty.
        if (u != null && !TextUtils.isEmpty(u.getUsername())) {
            return u.getUsername();
        }
        return null;
    }

    /**
     * 获取用户头像
     */
    public static String getAvatar(String userId) {
        MUserInfo u = UserRepository.getInstance().queryUserById(userId);
        // Null for an unknown user; a known user's photo id is returned as is, which may itself be
        // null or empty.
        return u != null ? u.getPhotoFileId() : null;
    }

    /**
     * 判断是否是我的好友
     */
    public static boolean isMyFriend(String userId) {
        ContentBean c = ContactRepository.getInstance().queryContactById(userId);
        // Friendship here comes from the contact record's target user, not from UserRepository as
        // in getRemarkName.
        return c != null && c.getTargetUser() != null && c.getTargetUser().isFriend();
    }

    /**
     * 判断是否是我的好友
     */
    public static boolean isMyFriend(ContentBean c) {
        return c != null && c.getTargetUser() != null && c.getTargetUser().isFriend();
    }

    /**
     * 要查看或比较的userId是否是自己
     */
    public static boolean isMyself(String userId) {
        // TextUtils.equals compares by content and accepts null on either side.
        return TextUtils.equals(userId, WeTalkCacheUtil.readPersonID());
    }

    /**
     * 是否在我的黑名单中
     */
    public static boolean isInMyBlacklist(String userId) {
        // Any stored blacklist entry for the id means the user is blocked.
        return LocalRepository.getInstance().getOneBlackList(userId) != null;
    }


}
