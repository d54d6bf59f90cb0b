package com.lorritra.global.model.bean;

/**
 * 邀请进群申请结果
 */
public class InviteApplyResponse {
    // 0 已进群 1 等待群主审核
    private int status;

    public int getStatus() {
        return status;
    }
}
