package com.lorritra.global.ui.adapter.search.bean;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;
import com.lorritra.global.helper.UserHelper;
import com.lorritra.global.model.bean.im.MyMessage;

/**
 * 群成员发送的一条消息
 */
public class ParticipantChatContent {

    private final MyMessage myMessage;

    public ParticipantChatContent(MyMessage myMessage) {
        this.myMessage = myMessage;
    }

    public MyMessage getMyMessage() {
        return myMessage;
    }

    public String getAvatarUrl() {
        return myMessage.getFromUser() == null ? "" : UserHelper.getAvatar(myMessage.getFromUser().getId());
    }

    public String getSenderName() {
        return myMessage.getFromUser() == null ? "" : myMessage.getFromUser().getDisplayName(myMessage.getChannelId());
    }

    // 消息摘要：文本显示内容，其它类型显示类型名
    public String getContent() {
        switch (myMessage.getType()) {
            case 1:
                return myMessage.getDisplayText();
            case 4:
                return AppUtils.getApplication().getString(R.string.chat_msg_pic);
            case 5:
                return AppUtils.getApplication().getString(R.string.chat_msg_location);
            case 6:
                return AppUtils.getApplication().getString(R.string.chat_msg_video);
            case 7:
                return AppUtils.getApplication().getString(R.string.chat_msg_voice);
            case 9:
                return myMessage.getFileName();
            default:
                return myMessage.getText();
        }
    }

    public long getSendAtLong() {
        return myMessage.getCreatedAt() == null ? 0 : myMessage.getCreatedAt().getTime();
    }
}
