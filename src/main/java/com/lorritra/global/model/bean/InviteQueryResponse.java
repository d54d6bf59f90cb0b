package com.lorritra.global.model.bean;

/**
 * 邀请进群申请查询结果
 */
public class InviteQueryResponse {
}
