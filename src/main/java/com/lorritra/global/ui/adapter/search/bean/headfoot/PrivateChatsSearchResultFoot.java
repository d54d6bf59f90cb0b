package com.lorritra.global.ui.adapter.search.bean.headfoot;

/**
 * 综合搜索私聊记录结果的底部（查看更多）
 */
public class PrivateChatsSearchResultFoot {

    private final String footText;

    public PrivateChatsSearchResultFoot(String footText) {
        this.footText = footText;
    }

    public String getFootText() {
        return footText;
    }
}
