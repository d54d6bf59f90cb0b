package com.lorritra.global.ui.adapter.search.bean.headfoot;

/**
 * 综合搜索群聊结果的底部（查看更多）
 */
public class GroupChatSearchResultFoot {

    private final String footText;

    public GroupChatSearchResultFoot(String footText) {
        this.footText = footText;
    }

    public String getFootText() {
        return footText;
    }
}
