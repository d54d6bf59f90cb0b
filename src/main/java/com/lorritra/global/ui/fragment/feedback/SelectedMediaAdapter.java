package com.lorritra.global.ui.fragment.feedback;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorritra.global.R;
import com.zhihu.matisse.internal.entity.Item;

import java.util.List;

/**
 * 已选的图片、视频缩略图（反馈、投诉）
 */
public class SelectedMediaAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {

    public SelectedMediaAdapter(List<Item> data) {
        super(R.layout.item_selected_media, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Item item) {
        ImageView media = holder.getView(R.id.iv_media);
        Glide.with(getContext()).load(item.uri).into(media);
        holder.setVisible(R.id.iv_video, item.isVideo());
    }
}
