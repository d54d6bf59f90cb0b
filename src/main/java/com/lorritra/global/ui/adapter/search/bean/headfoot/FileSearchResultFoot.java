package com.lorritra.global.ui.adapter.search.bean.headfoot;

/**
 * 综合搜索文件结果的底部（查看更多）
 */
public class FileSearchResultFoot {

    private final String footText;

    public FileSearchResultFoot(String footText) {
        this.footText = footText;
    }

    public String getFootText() {
        return footText;
    }
}
