package com.lorritra.global.ui.adapter.search.bean;

/**
 * 按月份分组的标题
 */
public class ChannelFileContentHead {

    private final String date;

    public ChannelFileContentHead(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
