package com.lorritra.global.model.cache.session;

/**
 * 会话类型，对应频道的 type：1 单聊 2 群聊 5 私密聊天
 */
public enum SessionType {
    P2P(1),
    Group(2),
    Private(5);

    public final int type;

    SessionType(int type) {
        this.type = type;
    }
}
