package com.lorritra.global.ui.adapter.search.bean.headfoot;

/**
 * 综合搜索联系人结果的底部（查看更多）
 */
public class ContactsSearchResultFoot {

    private final String footText;

    public ContactsSearchResultFoot(String footText) {
        this.footText = footText;
    }

    public String getFootText() {
        return footText;
    }
}
