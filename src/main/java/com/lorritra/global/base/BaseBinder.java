package com.lorritra.global.base;

import android.content.Context;
import android.view.ViewGroup;

import com.lorritra.global.model.bean.common.BaseBinderItem;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 多类型列表（BaseBinderAdapter）的条目绑定基类
 */
public abstract class BaseBinder<T> extends QuickItemBinder<T> {

    protected Context mContext;
    protected List<BaseBinderItem> mData;

    public BaseBinder() {
    }

    public BaseBinder(List<BaseBinderItem> mData) {
        this.mData = mData;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return super.onCreateViewHolder(parent, viewType);
    }
}
