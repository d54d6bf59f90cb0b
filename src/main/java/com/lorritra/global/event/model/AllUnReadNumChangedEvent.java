package com.lorritra.global.event.model;

/**
 * 未读总数变化，会话列表与底部角标据此重新统计
 */
public class AllUnReadNumChangedEvent {
}
