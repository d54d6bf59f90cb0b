package com.lorritra.global.event.model;

/**
 * 收藏变化
 */
public class CollectionEvent {
    public boolean needUpdateCollectionList = false;
}
