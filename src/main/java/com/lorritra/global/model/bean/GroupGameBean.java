package com.lorritra.global.model.bean;

/**
 * 群游戏设置
 */
public class GroupGameBean {
    private String gameId;
    private int type;
    private int count;
    private int duration;
    private String desc;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
