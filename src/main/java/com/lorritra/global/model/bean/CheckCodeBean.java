package com.lorritra.global.model.bean;

/**
 * 校验验证码结果
 */
public class CheckCodeBean {
    // 验证凭证
    private String evidence;

    public String getEvidence() {
        return evidence;
    }
}
