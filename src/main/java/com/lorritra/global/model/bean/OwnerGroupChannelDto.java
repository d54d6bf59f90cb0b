package com.lorritra.global.model.bean;

/**
 * 我的群组
 */
public class OwnerGroupChannelDto {
}
