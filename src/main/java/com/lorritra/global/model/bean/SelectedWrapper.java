package com.lorritra.global.model.bean;

/**
 * 列表中可选择的一项
 */
public class SelectedWrapper<T> {
    private T item;

    public SelectedWrapper(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }
}
