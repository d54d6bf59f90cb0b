package com.lorritra.global.ui.adapter.search.ItemBinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorritra.global.R;
import com.lorritra.global.ui.adapter.search.bean.ParticipantChatContent;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.TimeSwitchUtils;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 群成员发送的消息
 */
public class ParticipantChatContentBinder extends BaseItemBinder<ParticipantChatContent, BaseViewHolder> {

    private EventListener eventListener;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comprehensive_search_individual_content, parent, false);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void convert(BaseViewHolder holder, ParticipantChatContent data) {
        Context context = holder.itemView.getContext().getApplicationContext();
        ImageView ivPortrait = holder.getView(R.id.rv_head);
        GlideUtils.load(context, GetFileUrlUtil.getFileUrl(data.getAvatarUrl()), ivPortrait, R.drawable.icon_default_avatar);
        holder.setText(R.id.tv_main_name, data.getSenderName());
        holder.setText(R.id.tv_minor_info, data.getContent());
        long sendAtLong = data.getSendAtLong();
        holder.setText(R.id.tv_time, sendAtLong == 0 ? " " : String.valueOf(TimeSwitchUtils.formatConversationTime(sendAtLong)));
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, ParticipantChatContent data, int position) {
        super.onClick(holder, view, data, position);
        if (null != eventListener) {
            eventListener.onClickItem(data);
        }
    }

    public interface EventListener {
        void onClickItem(ParticipantChatContent data);
    }
}
