package com.lorritra.global.model.bean;

import java.util.List;

/**
 * 分页数据
 */
public class PageBean<T> {
    private List<T> content;

    public List<T> getContent() {
        return content;
    }
}
