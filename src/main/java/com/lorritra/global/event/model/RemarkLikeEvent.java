package com.lorritra.global.event.model;

/**
 * 朋友圈评论/点赞提醒
 */
public class RemarkLikeEvent {
    public boolean getNewRemarkInfo = false;
    public boolean getNewLikeInfo = false;
    public boolean hasGetNewRemarkInfo = false;
    public boolean hasGetNewLikeInfo = false;
}
