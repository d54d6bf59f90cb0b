/*
 * Static queries about a conversation, looked up by id through SessionRepository via getSession,
 * with GroupRepository as a fallback for group detection. Display names branch on channel type:
 * groups go through GroupHelper, while other chats go through UserHelper and then the conversation
 * title. The collect-session id is built from the current user id and recognised by its prefix.
 */
package com.lorritra.global.helper;

import android.text.TextUtils;

import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.repository.GroupRepository;
import com.lorritra.global.model.repository.SessionRepository;
import com.lorritra.global.utils.WeTalkCacheUtil;

public class SessionHelper {

    /**
     * 获取会话的显示名称
     */
    public static String getDisplayName(BCConversation conversation) {
        if (conversation != null) {
            // Channel type 2 routes to the group naming chain; a missing channel is handled like a
            // one-to-one chat.
            if (conversation.getChannel() != null&&conversation.getChannel().getType()==2) {
                return GroupHelper.getGroupDisplayName(conversation.getChannelId());
            } else {
                // 好友显示备注名称或昵称
                String remarkName = UserHelper.getDisplayName(conversation.getTargetUserId());
                // An empty friend display name falls back to the stored title; a null conversation
                // gives an empty string.
                if (!TextUtils.isEmpty(remarkName)) {
                    return remarkName;
                }
                return conversation.getTitle();
            }
        }
        return "";
    }

    /**
     * 是否是置顶会话
     */
    public static boolean isTop(String sessionId) {
        BCConversation session = getSession(sessionId);
        if (session != null) {
            return session.isStickyOnTop();
        }
        return false;
    }

    /**
     * 是否是归档会话
     */
    public static boolean isArchive(String sessionId) {
        BCConversation session = getSession(sessionId);
        if (session != null) {
            return session.isMessageArchive();
        }
        return false;
    }

    /**
     * 是否是免打扰会话
     */
    public static boolean isNoDisturb(String sessionId) {
        BCConversation session = getSession(sessionId);
        if (session != null) {
            return session.isMuteNotifications();
        }
        return false;
    }

    /**
     * 是否是群聊
     */
    public static boolean isGroup(String channelId) {
        BCConversation session = getSession(channelId);
        if (session != null) {
            // The session's type decides when a session exists. Only without one is the group
            // record's type consulted, and both are compared against 2.
            return session.getType() == 2;
        } else {
            ChannelBean g = GroupRepository.getInstance().queryGroupById(channelId);
            if (g != null) {
                return g.getType() == 2;
            } else {
                return false;
            }
        }
    }

    /**
     * 是否是单聊
     */
    public static boolean isPrivate(String sessionId) {
        BCConversation session = getSession(sessionId);
        // Unlike isGroup, there is no fallback: an unknown session is never private, and type 5 is
        // required.
        return session != null && session.getType() == 5;
    }

    /**
     * 获取会话
     */
    public static BCConversation getSession(String sessionId) {
        return SessionRepository.getInstance().querySessionById(sessionId);
    }


    public static String getCollectSessionId() {
        // With person id 42, this returns "COLLECT_42".
        return "COLLECT_" + WeTalkCacheUtil.readPersonID();
    }

    public static boolean isCollect(String sessionId) {
        // Matches the bare "COLLECT" prefix, so "COLLECT_42" and any other id starting with
        // COLLECT return true; null or empty returns false.
        return !TextUtils.isEmpty(sessionId) && sessionId.startsWith("COLLECT");
    }
}
