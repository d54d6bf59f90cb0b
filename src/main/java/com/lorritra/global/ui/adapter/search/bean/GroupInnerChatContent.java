package com.lorritra.global.ui.adapter.search.bean;

import com.lorritra.global.helper.UserHelper;
import com.lorritra.global.model.bean.LightText;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.ui.adapter.search.KeyWordMatchUtils;

/**
 * 会话内搜索到的一条消息：文本消息匹配内容，文件消息匹配文件名
 */
public class GroupInnerChatContent {

    private final String keyword;
    private final MyMessage myMessage;
    private final LightText minorInfo;

    public GroupInnerChatContent(String keyword, MyMessage myMessage) {
        this.keyword = keyword;
        this.myMessage = myMessage;
        String content = myMessage.getType() == ChatType.FILE_CHAT.getValue()
                ? myMessage.getFileName() : myMessage.getDisplayText();
        LightText match = KeyWordMatchUtils.matchText(keyword, content);
        this.minorInfo = match != null ? match : new LightText(content == null ? "" : content, 0, 0);
    }

    public String getKeyword() {
        return keyword;
    }

    public MyMessage getMyMessage() {
        return myMessage;
    }

    public String getAvatarUrl() {
        return myMessage.getFromUser() == null ? "" : UserHelper.getAvatar(myMessage.getFromUser().getId());
    }

    public LightText getMainInfo() {
        String name = myMessage.getFromUser() == null ? "" : myMessage.getFromUser().getDisplayName(myMessage.getChannelId());
        return new LightText(name, 0, 0);
    }

    public LightText getMinorInfo() {
        return minorInfo;
    }

    public long getSendAtLong() {
        return myMessage.getCreatedAt() == null ? 0 : myMessage.getCreatedAt().getTime();
    }
}
