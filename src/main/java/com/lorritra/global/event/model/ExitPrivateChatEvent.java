package com.lorritra.global.event.model;

import com.lorritra.global.model.bean.im.MyMessage;

/**
 * 对方退出私密聊天
 */
public class ExitPrivateChatEvent {
    public MyMessage mMessage;

    public ExitPrivateChatEvent(MyMessage message) {
        this.mMessage = message;
    }
}
