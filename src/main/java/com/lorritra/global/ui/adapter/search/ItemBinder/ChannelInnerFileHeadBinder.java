package com.lorritra.global.ui.adapter.search.ItemBinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorritra.global.R;
import com.lorritra.global.ui.adapter.search.bean.ChannelFileContentHead;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 频道内文件按月份分组的标题
 */
public class ChannelInnerFileHeadBinder extends BaseItemBinder<ChannelFileContentHead, BaseViewHolder> {

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_channel_inner_file_head, parent, false);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void convert(BaseViewHolder holder, ChannelFileContentHead data) {
        holder.setText(R.id.tv_date, data.getDate());
    }
}
