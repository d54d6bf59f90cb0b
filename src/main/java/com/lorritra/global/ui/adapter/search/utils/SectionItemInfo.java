package com.lorritra.global.ui.adapter.search.utils;

/**
 * 分组列表中一项的位置信息
 */
public class SectionItemInfo {

    public final int positionInAdapter;
    public final String positionInSection;
    public final String viewType;

    public SectionItemInfo(int positionInAdapter, String positionInSection, String viewType) {
        this.positionInAdapter = positionInAdapter;
        this.positionInSection = positionInSection;
        this.viewType = viewType;
    }
}
