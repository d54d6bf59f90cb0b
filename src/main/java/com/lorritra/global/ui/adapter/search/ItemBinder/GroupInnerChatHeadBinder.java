package com.lorritra.global.ui.adapter.search.ItemBinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorritra.global.R;
import com.lorritra.global.ui.adapter.search.bean.GroupInnerChatHead;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 群内搜索聊天记录的标题
 */
public class GroupInnerChatHeadBinder extends BaseItemBinder<GroupInnerChatHead, BaseViewHolder> {

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comprehensive_search_head, parent, false);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void convert(BaseViewHolder holder, GroupInnerChatHead data) {
        holder.setText(R.id.tv_head_text, data.getHeadText());
    }
}
