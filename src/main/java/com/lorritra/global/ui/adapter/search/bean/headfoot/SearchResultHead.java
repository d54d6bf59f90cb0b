package com.lorritra.global.ui.adapter.search.bean.headfoot;

/**
 * 综合搜索结果分类标题
 */
public class SearchResultHead {

    private final String headText;

    public SearchResultHead(String headText) {
        this.headText = headText;
    }

    public String getHeadText() {
        return headText;
    }
}
