package com.lorritra.global.model.bean;

/**
 * 邀请进群申请查询结果
 */
public class InviteQueryResponse {
    // 邀请理由 / 入群申请备注
    private String inviteDesc;

    public String getInviteDesc() {
        return inviteDesc;
    }
}
