package com.lorritra.global.model.bean.group;

/**
 * 群游戏事件消息体; type: 1 猜拳 2 骰子 3 硬币
 */
public class GroupGameEventBean {
    private String type;

    public String getType() {
        return type;
    }
}
