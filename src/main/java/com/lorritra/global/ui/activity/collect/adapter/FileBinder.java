/*
 * Fills a file row (layout item_collect_file) from a ChannelFileContent: the type icon, the name,
 * the size, the sender and the send date.
 */
package com.lorritra.global.ui.activity.collect.adapter;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseBinder;
import com.lorritra.global.ui.adapter.search.bean.ChannelFileContent;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class FileBinder extends BaseBinder<ChannelFileContent> {
    @Override
    public void convert(@NotNull BaseViewHolder holder, ChannelFileContent data) {
        // The icon is a drawable resource id picked by the model, so this binder does no mapping
        // from file type to icon itself.
        holder.setImageResource(R.id.iv_file_type, data.getFileIconResId());
        holder.setText(R.id.tv_file_name, data.getFileName());
        // Size and date are shown exactly as the model formats them; no formatting happens here.
        holder.setText(R.id.tv_file_size, data.getFileSize());
        holder.setText(R.id.tv_sender_name, data.getSenderName());
        holder.setText(R.id.tv_send_date, data.getSendDate());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_collect_file;
    }
}
