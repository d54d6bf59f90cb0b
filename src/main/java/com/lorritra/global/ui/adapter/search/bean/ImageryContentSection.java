package com.lorritra.global.ui.adapter.search.bean;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.utils.ImageUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.utils.GlideUtils;

import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

/**
 * 按月份分组的图片/视频：标题 + 方格图片，打开勾选后可多选
 */
public class ImageryContentSection extends Section {

    private final String title;
    private final List<ImageryContent> list;
    private final ClickListener clickListener;
    private final int imageWidth;
    private boolean openCheckable;

    public ImageryContentSection(String title, List<ImageryContent> list, ClickListener clickListener, int imageWidth) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.item_imagery_content)
                .headerResourceId(R.layout.item_channel_inner_file_head)
                .build());
        this.title = title;
        this.list = list;
        this.clickListener = clickListener;
        this.imageWidth = imageWidth;
    }

    public List<ImageryContent> getList() {
        return list;
    }

    public ImageryContent getItemByPositionInSection(int position) {
        return list.get(position);
    }

    public int getSelectedCount() {
        int count = 0;
        for (ImageryContent content : list) {
            if (content.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public void setOpenCheckable(boolean openCheckable) {
        this.openCheckable = openCheckable;
        if (!openCheckable) {
            for (ImageryContent content : list) {
                content.setSelected(false);
            }
        }
    }

    @Override
    public int getContentItemsTotal() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        ImageryContent content = list.get(position);
        ViewGroup.LayoutParams params = itemHolder.ivImage.getLayoutParams();
        params.width = imageWidth;
        params.height = imageWidth;
        itemHolder.ivImage.setLayoutParams(params);
        MyMessage message = content.getMyMessage();
        Bitmap thumbnail = StringUtils.isNotBlank(message.getThumbnail()) ? ImageUtil.base64ToBitmap(message.getThumbnail()) : null;
        if (thumbnail != null) {
            itemHolder.ivImage.setImageBitmap(thumbnail);
        } else {
            GlideUtils.load(itemHolder.itemView.getContext(), message.getMessage(), itemHolder.ivImage, R.drawable.icon_group_default);
        }
        itemHolder.ivPlay.setVisibility(content.isVideo() ? View.VISIBLE : View.GONE);
        itemHolder.ivSelect.setVisibility(openCheckable ? View.VISIBLE : View.GONE);
        itemHolder.ivSelect.setSelected(content.isSelected());

        itemHolder.ivSelect.setOnClickListener(v -> clickListener.onSelectBoxClicked(this, itemHolder.getAdapterPosition()));
        itemHolder.itemView.setOnClickListener(v -> clickListener.onItemRootViewClicked(this, itemHolder.getAdapterPosition()));
        itemHolder.itemView.setOnLongClickListener(v -> clickListener.onItemLongClicked(this, v, itemHolder.getAdapterPosition()));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((TextView) holder.itemView.findViewById(R.id.tv_date)).setText(title);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final ImageView ivPlay;
        final ImageView ivSelect;

        ItemViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            ivPlay = itemView.findViewById(R.id.iv_play_icon);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }
    }

    public interface ClickListener {
        void onSelectBoxClicked(ImageryContentSection section, int position);

        void onItemRootViewClicked(ImageryContentSection section, int position);

        boolean onItemLongClicked(ImageryContentSection section, View anchor, int position);
    }
}
