package com.lorritra.global.model.cache.group;

/**
 * 群邀请权限
 */
public enum GroupInviteType {
    // 所有成员都可以邀请
    All
}
