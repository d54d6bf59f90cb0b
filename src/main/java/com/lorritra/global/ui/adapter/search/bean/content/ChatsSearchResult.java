/*
 * Builds a display row for one conversation hit in a message-content search. The constructor takes
 * the conversation, the text to show under it, the number of matching records and the latest
 * message, and fills the fields once. Three private builders branch on the chat type to fill them.
 * Avatars come from GroupHelper for groups and from the conversation image otherwise. Group titles
 * prefer a remark name, and the subtitle is highlighted only when exactly one record matched.
 */
package com.lorritra.global.ui.adapter.search.bean.content;

import android.text.TextUtils;

import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.model.bean.LightText;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.ui.adapter.search.KeyWordMatchUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表查询结果展示bean
 * 
 */
public class ChatsSearchResult extends BaseSearchResult {
    // 会话类型 私聊/群聊
    private int chatsType;
    // 搜索的关键字
    private String keyword;
    // 头像列表
    private List<String> avatarUrlList;
    // 会话标题
    private LightText mainInfo;
    // 会话副标题 代表是一条搜索结果
    private LightText minorInfo;
    // 会话id
    private String chatChanelId;
    // 关键字相关的会话记录数
    private int relativeRecordCount;
    // 记录最新消息用以获取相应时间
    private MyMessage lastMessage;

    public ChatsSearchResult(String keyword, BCConversation bcConversation, String content, int recordCount, MyMessage lastMessage) {
        // Channel type 1 maps to 1 and every other type maps to 2. This must be set first because
        // createAvatarUrlList and createMainInfo read chatsType to pick the group branch.
        this.chatsType = bcConversation.getChannel().getType() != 1 ? 2 : 1;
        this.keyword = keyword;
        this.avatarUrlList = createAvatarUrlList(bcConversation);
        this.mainInfo = createMainInfo(bcConversation);
        this.minorInfo = createMinorInfo(keyword, content, recordCount);
        this.chatChanelId = bcConversation.getChannelId();
        this.relativeRecordCount = recordCount;
        this.lastMessage = lastMessage;
    }

    /**
     * Type 2 rows get every avatar GroupHelper returns for the channel id. Other rows get a
     * one-element list holding the conversation image id.
     */
    private List<String> createAvatarUrlList(BCConversation bcConversation) {
        List<String> avatarUrlList = new ArrayList<>();
        if (chatsType == 2) {
            avatarUrlList.addAll(GroupHelper.getGroupAvatar(bcConversation.getChannelId()));
        } else {
            avatarUrlList.add(bcConversation.getImageId());
        }
        return avatarUrlList;
    }

    /**
     * For type 2, a non-empty remark name wins. Next comes the conversation title, and
     * GroupHelper's display name is used only when the title is empty. Type 1 always uses the
     * title. None of these carry a highlight.
     */
    private LightText createMainInfo(BCConversation bcConversation) {
        if (chatsType == 2) {
            if (!StringUtils.isEmpty(BCConversation.getRemarkName(bcConversation))) {
                return new LightText(BCConversation.getRemarkName(bcConversation), 0, 0);
            }
            if (TextUtils.isEmpty(bcConversation.getTitle())) {
                return new LightText(GroupHelper.getGroupDisplayName(bcConversation.getChannelId()), 0, 0);
            } else {
                return new LightText(bcConversation.getTitle(), 0, 0);
            }
        } else {
            return new LightText(bcConversation.getTitle(), 0, 0);
        }
    }

    /**
     * With exactly one matching record, the content goes through matchText so the keyword is
     * highlighted. That result is stored as is, so a null from matchText leaves minorInfo null.
     * With any other count, including 0, the content is shown plain with start and end both 0.
     */
    private LightText createMinorInfo(String keyword, String content, int recordCount) {
        if (recordCount == 1) {
            return KeyWordMatchUtils.matchText(keyword, content);
        } else {
            return new LightText(content, 0, 0);
        }
    }

    public String getKeyword() {
        return keyword;
    }

    public List<String> getAvatarUrlList() {
        return avatarUrlList;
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

    public int getRelativeRecordCount() {
        return relativeRecordCount;
    }

    public MyMessage getLastMessage() {
        return lastMessage;
    }

    public int getChatsType() {
        return chatsType;
    }
}
