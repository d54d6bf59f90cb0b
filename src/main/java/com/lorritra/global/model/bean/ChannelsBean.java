package com.lorritra.global.model.bean;

/**
 * 用户订阅的频道(getUserTopics)
 */
public class ChannelsBean {
}
