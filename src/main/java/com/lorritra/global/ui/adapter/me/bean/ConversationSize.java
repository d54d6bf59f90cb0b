/*
 * Holds the downloaded-file usage of one conversation, or the grand total, for the storage screen.
 * init fills the avatar entries, the title and a byte count for each of picture, video, file and
 * other, measuring <category folder>/<channelId>; it always sets messageSize to 0. clearCache
 * deletes the same folders, or the whole category folders for a total item. isEmpty and the
 * size-text methods sum the counters.
 */
package com.lorritra.global.ui.adapter.me.bean;

import android.text.TextUtils;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.framework.utils.FileSizeUtil;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.activity.storagespace.CacheType;
import com.lorritra.global.utils.GroupInfoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description ：会话 大小
 */
public class ConversationSize {
    public int chatsType;//聊天类型
    public String channelId;//通道id
    public List<String> avatarUrlList;//头像链接
    public String title;//标题
    public long pictureSize;//图片大小
    public long videoSize;//视频大小
    public long fileSize;//文件大小
    public long messageSize;//消息大小
    public String size;//大小 备用
    public long otherSize;//语音等其他文件大小
    /**
     * Placeholder resource; init switches it to the group one when chatsType is 2.
     */
    public int defaultIcon = R.drawable.icon_default_avatar;
    private boolean total;//是否为全部会话的合计

    public ConversationSize() {
    }

    /**
     * Marks the grand-total item, so clearCache removes whole category folders instead of one
     * conversation's subfolder.
     */
    public ConversationSize(boolean total) {
        this.total = total;
    }

    public void init(BCConversation item) {
        // getChannel() is dereferenced without a check, so the conversation must have a channel.
        // Channel type 1 stays 1 and every other type becomes 2.
        this.chatsType = item.getChannel().getType() == 1 ? 1 : 2;
        this.channelId = item.getChannelId();
        // chatsType must be set first, since both builders branch on it.
        this.avatarUrlList = createAvatarUrlList(item);
        this.title = createTitle(item);
        this.defaultIcon = chatsType == 2 ? R.drawable.icon_group_default : R.drawable.icon_default_avatar;
        //下载的文件按会话存放在 <目录>/<channelId> 下
        this.pictureSize = FileSizeUtil.getFileSizes(folder(CacheType.Picture).getPath());
        this.videoSize = FileSizeUtil.getFileSizes(folder(CacheType.Video).getPath());
        this.fileSize = FileSizeUtil.getFileSizes(folder(CacheType.File).getPath());
        this.otherSize = FileSizeUtil.getFileSizes(folder(CacheType.Other).getPath());
        this.messageSize = 0;
    }

    public boolean isTotal() {
        return total;
    }

    public String getPhoto() {
        // Returns an empty string when there are no entries, otherwise the first entry. That entry
        // may itself be null for a one-to-one chat without an image id.
        return avatarUrlList == null || avatarUrlList.isEmpty() ? "" : avatarUrlList.get(0);
    }

    public String getTotalSizeText() {
        // Unlike getSizeText, this leaves out messageSize and formats with formatFileSize.
        return FileSizeUtil.formatFileSize(pictureSize + videoSize + fileSize + otherSize);
    }

    /**
     * 删除所选类型的缓存；合计项删除所有会话的
     */
    public void clearCache(List<CacheType> types) {
        for (CacheType type : types) {
            // For example, clearing Picture on a conversation with channelId abc deletes <picture
            // folder>/abc, while on a total item it deletes the picture folder itself.
            FileUtil.deleteFile(total ? typeFolder(type) : folder(type));
        }
    }

    private File folder(CacheType type) {
        return new File(typeFolder(type), channelId);
    }

    private static File typeFolder(CacheType type) {
        // Other, and any further CacheType value, falls through to the sound folder.
        switch (type) {
            case Picture:
                return FilePathUtil.getDownloadPictureFolder();
            case Video:
                return FilePathUtil.getDownloadVideoFolder();
            case File:
                return FilePathUtil.getDownloadAttachFolder();
            default:
                return FilePathUtil.getDownloadSoundFolder();
        }
    }

    private List<String> createAvatarUrlList(BCConversation item) {
        List<String> avatarUrlList = new ArrayList<>();
        // For groups the avatar comes from the image id, then the channel thumbnail, then the
        // avatars of the stored members. One-to-one chats always get exactly one entry, the image
        // id, even when it is empty.
        if (chatsType == 2) {
            if (!TextUtils.isEmpty(item.getImageId())) {
                avatarUrlList.add(item.getImageId());
            } else {
                if (null != item.getChannel() && !TextUtils.isEmpty(item.getChannel().getThumbnailId())) {
                    avatarUrlList.add(item.getChannel().getThumbnailId());
                } else {
                    List<ParticipantChannelDB> groupUserList = LocalRepository.getInstance().getGroupUserList(item.getChannelId());
                    avatarUrlList.addAll(GroupInfoUtil.getGroupAvatarUrl(groupUserList));
                }

            }
        } else {
            avatarUrlList.add(item.getImageId());
        }
        return avatarUrlList;
    }

    private String createTitle(BCConversation item) {
        String title = "";
        if (chatsType == 2) {
            if (TextUtils.isEmpty(item.getTitle())) {
                List<ParticipantChannelDB> groupUserList = LocalRepository.getInstance().getGroupUserList(item.getChannelId());
                String groupName = GroupInfoUtil.getGroupName(groupUserList);
                // A blank member-derived name falls back to the group_list string.
                if (!StringUtils.isNotBlank(groupName)) {
                    groupName = AppUtils.getApplication().getResources().getString(R.string.group_list);
                }
                title = groupName;
            } else {
                title = item.getTitle();
            }
        } else {
            title = item.getTitle();
        }

        // Null titles become empty strings so callers can set the text without a check.
        return title == null ? "" : title;
    }

    public String getSizeText() {
        return FileSizeUtil.FormetFileSize(pictureSize + videoSize + fileSize + otherSize + messageSize);
    }

    public boolean isEmpty() {
        // True only when every counter is zero; init always sets messageSize to 0, so after init
        // this depends only on the four folder sizes.
        return (pictureSize + videoSize + fileSize + otherSize + messageSize == 0);
    }
}
