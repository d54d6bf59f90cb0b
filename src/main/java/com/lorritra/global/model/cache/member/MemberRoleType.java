package com.lorritra.global.model.cache.member;

/**
 * 群成员角色：1群主 2管理员 3普通成员，不在群内为 NoMember
 */
public enum MemberRoleType {
    NoMember(0),
    Owner(1),
    Manager(2),
    Member(3);

    public final int type;

    MemberRoleType(int type) {
        this.type = type;
    }

    public static MemberRoleType parse(int type) {
        for (MemberRoleType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return NoMember;
    }
}
