package com.lorritra.global.ui.adapter.search.ItemBinder;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorritra.global.R;
import com.lorritra.global.ui.adapter.search.LightWordUtils;
import com.lorritra.global.ui.adapter.search.bean.content.SingleChatSearchResult;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.TimeSwitchUtils;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 单个会话内搜索到的消息
 */
public class SingleChatBinder extends BaseItemBinder<SingleChatSearchResult, BaseViewHolder> {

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
    public void convert(BaseViewHolder holder, SingleChatSearchResult data) {
        Context context = holder.itemView.getContext().getApplicationContext();
        ImageView ivPortrait = holder.getView(R.id.rv_head);
        GlideUtils.load(context, GetFileUrlUtil.getFileUrl(data.getAvatarUrl()), ivPortrait, R.drawable.icon_default_avatar);

        holder.setText(R.id.tv_main_name, LightWordUtils.createLightWord(context, data.getMainInfo()));

        SpannableString minorInfo = LightWordUtils.createLightWord(context, data.getMinorInfo());
        holder.setText(R.id.tv_minor_info, minorInfo);
        holder.setGone(R.id.tv_minor_info, TextUtils.isEmpty(minorInfo.toString()));

        long sendAtLong = data.getSendAtLong();
        holder.setText(R.id.tv_time, sendAtLong == 0 ? " " : String.valueOf(TimeSwitchUtils.formatConversationTime(sendAtLong)));
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, SingleChatSearchResult data, int position) {
        super.onClick(holder, view, data, position);
        if (null != eventListener) {
            eventListener.onClickItem(data);
        }
    }

    public interface EventListener {
        void onClickItem(SingleChatSearchResult data);
    }
}
