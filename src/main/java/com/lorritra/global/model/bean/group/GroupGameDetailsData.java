package com.lorritra.global.model.bean.group;

import java.util.List;

/**
 * 群游戏详情
 */
public class GroupGameDetailsData {
    public long id;
    public String channelId;
    public String description;
    public long createdAtLong;
    public int durationTime;
    public List<DetailData> details;

    public static class DetailData {
        public String userId;
        public long createdAtLong;
        // 结果, 逗号分隔
        public String gameResult;
    }
}
