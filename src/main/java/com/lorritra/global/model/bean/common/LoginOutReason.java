package com.lorritra.global.model.bean.common;

/**
 * 被动退出登录的原因
 */
public enum LoginOutReason {
    CrowdedOffline, // 在其他设备登录被挤下线
    UserReported,   // 被举报封号
    TokenExpired    // 登录已过期
}
