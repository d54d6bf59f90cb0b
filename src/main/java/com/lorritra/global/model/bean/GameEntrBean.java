package com.lorritra.global.model.bean;

/**
 * 小游戏入口
 */
public class GameEntrBean {
    private int coverRes;
    private String title;
    private String url;

    public GameEntrBean(int coverRes, String url, String title) {
        this.coverRes = coverRes;
        this.title = title;
        this.url = url;
    }

    public int getCoverRes() {
        return coverRes;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
