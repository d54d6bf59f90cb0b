package com.lorritra.global.ui.adapter.search.bean.content;

import com.lorritra.global.model.bean.LightText;

/**
 * 官方机器人（公众号）查询结果展示bean
 */
public class OfficialRobotSearchResult extends BaseSearchResult {
    // 是否匹配到，未匹配时不展示
    public boolean show;
    // 机器人会话id
    public String channelId;
    // 头像
    public String avatar;
    // 机器人名称 匹配关键字高亮
    public LightText mainInfo;
}
