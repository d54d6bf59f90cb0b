package com.lorritra.global.ui.adapter.me.bean;

import android.text.TextUtils;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.framework.utils.FileSizeUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.utils.GroupInfoUtil;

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

    public void init(BCConversation item) {
        this.chatsType = item.getChannel().getType() == 1 ? 1 : 2;
        this.channelId = item.getChannelId();
        this.avatarUrlList = createAvatarUrlList(item);
        this.title = createTitle(item);
        this.pictureSize = FileSizeUtil.getFileSizes(FilePathUtil.getDownloadPictureFolder().getPath());
        this.videoSize = FileSizeUtil.getFileSizes(FilePathUtil.getDownloadVideoFolder().getPath());
        this.fileSize = FileSizeUtil.getFileSizes(FilePathUtil.getDownloadSoundFolder().getPath()) + FileSizeUtil.getFileSizes(FilePathUtil.getDownloadAttachFolder().getPath());
        this.messageSize = 0;
    }

    private List<String> createAvatarUrlList(BCConversation item) {
        List<String> avatarUrlList = new ArrayList<>();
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

        return title == null ? "" : title;
    }

    public String getSizeText() {
        return FileSizeUtil.FormetFileSize(pictureSize + videoSize + fileSize + messageSize);
    }

    public boolean isEmpty() {
        return (pictureSize + videoSize + fileSize + messageSize == 0);
    }
}
