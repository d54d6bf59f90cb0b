package com.lorritra.global.model.cache.group;

/**
 * 入群验证方式，对应频道的 inviteAudit：0 无需验证 1 需要群主或管理员确认
 */
public enum GroupVerifyType {
    Free(0),
    Verify(1);

    public final int type;

    GroupVerifyType(int type) {
        this.type = type;
    }

    public static GroupVerifyType parse(int type) {
        for (GroupVerifyType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return Free;
    }
}
