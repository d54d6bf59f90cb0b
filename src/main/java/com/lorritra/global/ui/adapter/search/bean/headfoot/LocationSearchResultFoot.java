package com.lorritra.global.ui.adapter.search.bean.headfoot;

/**
 * 综合搜索位置结果的底部（查看更多）
 */
public class LocationSearchResultFoot {

    private final String footText;

    public LocationSearchResultFoot(String footText) {
        this.footText = footText;
    }

    public String getFootText() {
        return footText;
    }
}
