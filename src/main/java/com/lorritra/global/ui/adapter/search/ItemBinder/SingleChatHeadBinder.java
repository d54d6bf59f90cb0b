package com.lorritra.global.ui.adapter.search.ItemBinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorritra.global.R;
import com.lorritra.global.ui.adapter.search.bean.headfoot.SingleChatSearchResultHead;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.GroupInfoUtil;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 单个会话内搜索结果的头部：会话头像和标题
 */
public class SingleChatHeadBinder extends BaseItemBinder<SingleChatSearchResultHead, BaseViewHolder> {

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comprehensive_search_single_chat_head, parent, false);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void convert(BaseViewHolder holder, SingleChatSearchResultHead data) {
        Context context = holder.itemView.getContext().getApplicationContext();
        ImageView ivPortrait = holder.getView(R.id.rv_head);
        List<String> avatarUrlList = data.getAvatarUrlList();
        if (avatarUrlList != null && avatarUrlList.size() > 1) {
            GroupInfoUtil.loadGroupAvatar(context, avatarUrlList, ivPortrait, 40);
        } else {
            String avatarUrl = avatarUrlList == null || avatarUrlList.isEmpty() ? "" : avatarUrlList.get(0);
            GlideUtils.load(context, GetFileUrlUtil.getFileUrl(avatarUrl), ivPortrait, R.drawable.icon_default_avatar);
        }
        holder.setText(R.id.tv_title, data.getTitle());
    }
}
