package com.lorritra.global.utils;

import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;

/**
 * 身份识别：官方聊天机器人
 */
public class IdentityRecognitionUtils {

    /**
     * 机器人账号的 mainRole
     */
    private static final String ROLE_ROBOT = "ROBOT";

    /**
     * 是否与聊天机器人的会话（对方账号为机器人）
     */
    public static boolean isChatRobot(BCConversation conversation) {
        return conversation != null && isRobot(conversation.getPublicUser());
    }

    /**
     * 是否聊天机器人发来的消息，或机器人会话里的消息
     */
    public static boolean isChatRobot2(MyMessage message) {
        if (message == null) {
            return false;
        }
        return isRobot(message.getUser()) || isChatRobot(SessionHelper.getSession(message.getChannelId()));
    }

    private static boolean isRobot(MUserInfo user) {
        return user != null && ROLE_ROBOT.equalsIgnoreCase(user.getMainRole());
    }
}
