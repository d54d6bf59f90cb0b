/*
 * Shows one ChannelFileContent entry as a row of a multi-type search list and reports taps on it.
 * The library calls onCreateViewHolder to inflate item_channel_inner_file_content, then convert to
 * fill the row. A tap on the row reaches onClick, which hands the item to the EventListener last
 * given to setEventListener.
 */
package com.lorritra.global.ui.adapter.search.ItemBinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorritra.global.R;
import com.lorritra.global.ui.adapter.search.bean.ChannelFileContent;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 频道内文件搜索
 *
 */

public class ChannelInnerFileContentBinder
        extends BaseItemBinder<ChannelFileContent, BaseViewHolder> {

    /**
     * Optional; while it is null, a click runs only the base class handling.
     */
    private EventListener eventListener;

    public void setEventListener(EventListener eventListener){
        this.eventListener = eventListener;
    };

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_channel_inner_file_content, parent, false);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void convert(BaseViewHolder holder, ChannelFileContent data) {
        // Each of these five calls overwrites a view of the recycled row, so none of them keeps a
        // value from a previously bound item.
        holder.setImageResource(R.id.iv_file_type, data.getFileIconResId());
        holder.setText(R.id.tv_file_name, data.getFileName());
        holder.setText(R.id.tv_file_size, data.getFileSize());
        holder.setText(R.id.tv_sender_name, data.getSenderName());
        holder.setText(R.id.tv_send_date, data.getSendDate());
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, ChannelFileContent data, int position) {
        super.onClick(holder, view, data, position);
        if(null != eventListener) {
            eventListener.onClickItem(data);
        }
    }
    public interface EventListener{
        void onClickItem(ChannelFileContent channelFileContent);
    }
}
