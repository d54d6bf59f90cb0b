/*
 * Builds a row for a file message whose file name contains the search keyword. initMatch reads the
 * sender name, channel, local id and creation time from the message. It highlights the file name
 * with matchText and reports whether that produced a match. The sender's avatar is looked up
 * separately in UserRepository.
 */
package com.lorritra.global.ui.adapter.search.bean.content;

import com.lorritra.global.model.bean.LightText;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.repository.UserRepository;
import com.lorritra.global.ui.adapter.search.KeyWordMatchUtils;
import com.lorritra.imui.commons.models.IUser;

/**
 * 文件消息查询结果展示bean
 * 
 */
public class FileSearchResult extends BaseSearchResult {

    // 搜索的关键字
    private String keyword;
    // 头像
    private String avatarUrl;
    // 发送人名称
    private LightText mainInfo;
    // 文件名
    private LightText minorInfo;
    // message所在会话id
    private String chatChanelId;
    private String localMessageId;
    // 消息发送时间
    private long sendAtLong;

    /**
     * Every field is assigned before the result is known, so a false return still leaves them set.
     * Only a null minorInfo, meaning the file name did not match, yields false. The title is the
     * sender's display name within this channel, shown without highlight.
     */
    public boolean initMatch(String keyword, MyMessage message) {
        this.keyword = keyword;
        this.avatarUrl = getAvatarUrl(message);
        this.mainInfo = new LightText(message.getFromUser().getDisplayName(message.getChannelId()), 0, 0);
        this.minorInfo = KeyWordMatchUtils.matchText(keyword, message.getFileName());
        this.chatChanelId = message.getChannelId();
        this.localMessageId = message.getLocalId();
        this.sendAtLong = message.getCreatedAt().getTime();
        if (minorInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the sender's stored photo file id. It returns an empty string when the message has
     * no sender or when UserRepository has no record for that id.
     */
    private String getAvatarUrl(MyMessage message) {
        IUser user = message.getFromUser();
        if (user != null) {
            MUserInfo userInfo = UserRepository.getInstance().queryUserById(user.getId());
            if (userInfo != null) {
                return userInfo.getPhotoFileId();
            }
        }
        return "";
    }

    public String getKeyword() {
        return keyword;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public LightText getMainInfo() {
        return mainInfo;
    }

    public LightText getMinorInfo() {
        return minorInfo;
    }

    public String getChatChanelId() {
        return chatChanelId;
    }

    public String getLocalMessageId() {
        return localMessageId;
    }

    public long getSendAtLong() {
        return sendAtLong;
    }
}
