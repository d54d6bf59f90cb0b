/*
 * Shows a date header row that groups the file items below it.
 */
package com.lorritra.global.ui.activity.collect.adapter;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseBinder;
import com.lorritra.global.ui.adapter.search.bean.ChannelFileContentHead;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class HeadBinder extends BaseBinder<ChannelFileContentHead> {

    @Override
    public void convert(@NotNull BaseViewHolder holder, ChannelFileContentHead data) {
        // Only the date text is bound; the header has no other data.
        holder.setText(R.id.tv_date, data.getDate());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_channel_inner_file_head;
    }
}
