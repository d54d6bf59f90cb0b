package com.lorritra.global.ui.adapter.search.ItemBinder;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorritra.global.R;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.ui.adapter.search.LightWordUtils;
import com.lorritra.global.ui.adapter.search.bean.content.ChatsSearchResult;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.GroupInfoUtil;
import com.lorritra.global.utils.TimeSwitchUtils;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 综合搜索：包含关键字的会话（聊天记录）
 */
public class ChatsBinder extends BaseItemBinder<ChatsSearchResult, BaseViewHolder> {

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
    public void convert(BaseViewHolder holder, ChatsSearchResult data) {
        Context context = holder.itemView.getContext().getApplicationContext();
        ImageView ivPortrait = holder.getView(R.id.rv_head);
        List<String> avatarUrlList = data.getAvatarUrlList();
        if (SessionHelper.isCollect(data.getChatChanelId())) {
            GlideUtils.load(context, R.drawable.icon_saved_msg, ivPortrait);
        } else if (data.getChatsType() == 2) {
            GroupInfoUtil.loadAvatar(context, data.getChatChanelId(), avatarUrlList, ivPortrait);
        } else {
            String avatarUrl = avatarUrlList.isEmpty() ? "" : avatarUrlList.get(0);
            GlideUtils.load(context, GetFileUrlUtil.getFileUrl(avatarUrl), ivPortrait, R.drawable.icon_default_avatar);
        }

        holder.setText(R.id.tv_main_name, LightWordUtils.createLightWord(context, data.getMainInfo()));

        SpannableString minorInfo = LightWordUtils.createLightWord(context, data.getMinorInfo());
        holder.setText(R.id.tv_minor_info, minorInfo);
        holder.setGone(R.id.tv_minor_info, TextUtils.isEmpty(minorInfo.toString()));

        if (data.getLastMessage() == null || data.getLastMessage().getCreatedAt() == null) {
            holder.setText(R.id.tv_time, " ");
        } else {
            holder.setText(R.id.tv_time, String.valueOf(TimeSwitchUtils.formatConversationTime(data.getLastMessage().getCreatedAt().getTime())));
        }
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, ChatsSearchResult data, int position) {
        super.onClick(holder, view, data, position);
        if (null != eventListener) {
            eventListener.onClickItem(data);
        }
    }

    public interface EventListener {
        void onClickItem(ChatsSearchResult data);
    }
}
