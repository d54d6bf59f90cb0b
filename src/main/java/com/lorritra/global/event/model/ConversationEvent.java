/*
 * Mutable payload describing a conversation change. The constructors set only the conversation
 * and, optionally, isDraftMessage. Every other field stays false or null until the sender assigns
 * it directly.
 */
package com.lorritra.global.event.model;

import com.lorritra.global.model.bean.im.BCConversation;

import java.util.List;

public class ConversationEvent {
    public BCConversation conversation;
    public boolean isDraftMessage = false;
    public boolean isClear = false;

    public boolean isHasAitUnRead = false;

    public boolean refreshAll = false;

    public boolean isDelete = false;

    public String refreshOneByChannelId;

    public List<String> deletedChannelIds; // 删除聊天的通道id

    public String channelId;

    public ConversationEvent(BCConversation conversation) {
        this.conversation = conversation;
    }

    /**
     * Same as the one-argument constructor, plus the draft flag.
     */
    public ConversationEvent(BCConversation conversation, boolean isDraftMessage) {
        this.conversation = conversation;
        this.isDraftMessage = isDraftMessage;
    }
}
