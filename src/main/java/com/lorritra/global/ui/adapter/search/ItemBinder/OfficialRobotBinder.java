package com.lorritra.global.ui.adapter.search.ItemBinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorritra.global.R;
import com.lorritra.global.ui.adapter.search.LightWordUtils;
import com.lorritra.global.ui.adapter.search.bean.content.OfficialRobotSearchResult;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 综合搜索：官方机器人
 */
public class OfficialRobotBinder extends BaseItemBinder<OfficialRobotSearchResult, BaseViewHolder> {

    private EventListener eventListener;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comprehensive_search_content, parent, false);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void convert(BaseViewHolder holder, OfficialRobotSearchResult data) {
        Context context = holder.itemView.getContext().getApplicationContext();
        ImageView ivPortrait = holder.getView(R.id.rv_head);
        GlideUtils.load(context, GetFileUrlUtil.getFileUrl(data.avatar), ivPortrait, R.drawable.icon_default_avatar);
        holder.setText(R.id.tv_main_name, LightWordUtils.createLightWord(context, data.mainInfo));
        holder.setGone(R.id.tv_minor_info, true);
        holder.setGone(R.id.owner_tag, true);
        holder.setGone(R.id.cb_add, true);
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, OfficialRobotSearchResult data, int position) {
        super.onClick(holder, view, data, position);
        if (null != eventListener) {
            eventListener.onClickItem(data);
        }
    }

    public interface EventListener {
        void onClickItem(OfficialRobotSearchResult data);
    }
}
