package com.lorritra.global.event.model;

/**
 * 朋友圈动态变化（评论刷新/删除）
 */
public class MomentChangeEvent {
    public int momentId;
    public boolean isRefresh = false;
    public boolean isDelete = false;

    public MomentChangeEvent(int momentId) {
        this.momentId = momentId;
    }
}
