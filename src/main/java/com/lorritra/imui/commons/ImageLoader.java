package com.lorritra.imui.commons;

import android.widget.ImageView;

import com.lorritra.imui.commons.models.CollectChatBean;
import com.lorritra.imui.commons.models.IMessage;
import com.lorritra.imui.commons.models.IUser;
import com.lorritra.imui.messages.bean.GroupCardBean;

/**
 * 由宿主(聊天页)实现：加载图片、解析名片/群名片/聊天记录内容、查询用户名
 */
public interface ImageLoader {

    /**
     * 发送人头像
     */
    void loadAvatarImage(ImageView avatar, IMessage message);

    /**
     * 图片、视频封面、表情(本地路径、网址或文件id)
     */
    void loadImage(ImageView imageView, String path);

    /**
     * 名片消息内容里的用户
     */
    IUser loadCard(String text);

    void loadCardImage(ImageView imageView, String avatarPath);

    GroupCardBean loadGroupCard(String text);

    /**
     * 群头像，没有图片时用群的默认头像
     */
    void loadDefaultGroupAvatar(ImageView imageView, String thumbnailOrGroupId);

    CollectChatBean loadCollectChat(String text);

    /**
     * 按用户id取在本会话里显示的名字，回调 onSuccess(名字)，名字可为空
     */
    void loadUserInfo(String userId, LoaderCallBack callBack);
}
