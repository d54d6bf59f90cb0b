package com.lorritra.global.model.bean.moment;

/**
 * 动态的留言与点赞通知列表
 */
public class RemarkAndLikeContainer {
}
