package com.lorritra.framework.base.adpter;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import com.lorritra.framework.base.adpter.entity.MultiItemEntity;

import java.util.List;

/**
 * 多布局列表 adapter：每种 itemType 用 addItemType() 注册的布局
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
