package com.lorritra.global.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.global.R;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.helper.UserHelper;
import com.lorritra.global.model.bean.LightText;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.ui.adapter.search.KeyWordMatchUtils;
import com.lorritra.global.ui.adapter.search.LightWordUtils;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.GroupInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表项共用的头像、名称与搜索关键字高亮
 */
final class ItemViewHelper {

    private ItemViewHelper() {
    }

    static CharSequence highlight(Context context, String text, String keyWord) {
        String src = text == null ? "" : text;
        LightText match = TextUtils.isEmpty(keyWord) ? null : KeyWordMatchUtils.matchText(keyWord, src);
        return match == null ? src : LightWordUtils.createLightWord(context, match);
    }

    static void loadUserAvatar(Context context, ImageView imageView, String photoFileId) {
        GlideUtils.load(context, GetFileUrlUtil.getFileUrl(photoFileId), imageView, R.drawable.icon_default_avatar);
    }

    // 群: 群头像或成员头像拼图; 单聊: 对方头像, 没有时用背景色+昵称生成
    static void loadConversationAvatar(Context context, ImageView imageView, BCConversation item) {
        if (BCConversation.isGroup(item)) {
            GroupInfoUtil.loadAvatar(context, item.getChannelId(), GroupHelper.getGroupAvatar(item.getChannelId()), imageView);
            return;
        }
        String avatar = item.getImageId();
        MUserInfo user = item.getPublicUser();
        if (TextUtils.isEmpty(avatar) && user != null) {
            Map<String, String> userInfo = new HashMap<>();
            userInfo.put("PBG", user.getPhotoBackground());
            userInfo.put("NN", user.getNickName());
            avatar = JSONUtil.toJSON(userInfo);
        }
        loadUserAvatar(context, imageView, avatar);
    }

    static CharSequence conversationTitle(Context context, BCConversation item, String keyWord) {
        return highlight(context, SessionHelper.getDisplayName(item), keyWord);
    }

    static String contactName(ContentBean bean) {
        String name = UserHelper.getDisplayName(bean.getTargetUserId());
        if (TextUtils.isEmpty(name) && bean.getTargetUser() != null) {
            name = bean.getTargetUser().getDisplayName();
        }
        // 手机通讯录里的人只有通讯录名称
        if (TextUtils.isEmpty(name)) {
            name = bean.getTargetUserName();
        }
        return name;
    }

    // 搜索时优先用搜索结果里的高亮信息
    static CharSequence contactName(Context context, ContentBean bean) {
        if (!TextUtils.isEmpty(bean.getKeyWord()) && bean.mainInfo != null) {
            return LightWordUtils.createLightWord(context, bean.mainInfo);
        }
        return highlight(context, contactName(bean), bean.getKeyWord());
    }

    static void loadContactAvatar(Context context, ImageView imageView, ContentBean bean) {
        loadUserAvatar(context, imageView, bean.getTargetUser() == null ? "" : bean.getTargetUser().getPhotoFileId());
    }
}
