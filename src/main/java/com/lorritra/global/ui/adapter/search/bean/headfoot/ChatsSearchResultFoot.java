package com.lorritra.global.ui.adapter.search.bean.headfoot;

/**
 * 综合搜索会话记录结果的底部（查看更多）
 */
public class ChatsSearchResultFoot {

    private final String footText;

    public ChatsSearchResultFoot(String footText) {
        this.footText = footText;
    }

    public String getFootText() {
        return footText;
    }
}
