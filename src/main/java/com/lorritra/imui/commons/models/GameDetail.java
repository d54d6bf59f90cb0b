package com.lorritra.imui.commons.models;

/**
 * 群游戏事件内容
 */
public class GameDetail {

    // 1 扫雷, 2 骰子, 3 硬币
    private String type;

    public String getType() {
        return type;
    }
}
