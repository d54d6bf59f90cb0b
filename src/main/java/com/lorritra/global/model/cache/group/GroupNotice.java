package com.lorritra.global.model.cache.group;

import java.io.Serializable;

/**
 * 群公告
 */
public class GroupNotice implements Serializable {
    public String content;

    public String publisherId;

    public long createTime;

    public long updateTime;
}
