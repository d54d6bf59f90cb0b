package com.lorritra.global.ui.adapter.moment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lorritra.global.R;
import com.lorritra.global.helper.UserHelper;
import com.lorritra.global.model.bean.moment.MomentThumbVoListBean;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 动态详情的点赞人
 */
public class LikeItemBinder extends BaseItemBinder<MomentThumbVoListBean, BaseViewHolder> {
    private EventListener eventListener;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment_like, parent, false));
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MomentThumbVoListBean bean) {
        ImageView ivAvatar = holder.getView(R.id.riv_avatar);
        String avatar = bean.getUser() != null ? bean.getUser().getPhotoFileId() : UserHelper.getAvatar(bean.getUserId());
        GlideUtils.load(holder.itemView.getContext(), GetFileUrlUtil.getFileUrl(avatar), ivAvatar, R.drawable.icon_default_avatar);
        holder.setText(R.id.tv_name, bean.getUser() != null ? bean.getUser().getDisplayName() : UserHelper.getDisplayName(bean.getUserId()));
    }

    @Override
    public void onClick(@NonNull BaseViewHolder holder, @NonNull View view, MomentThumbVoListBean data, int position) {
        super.onClick(holder, view, data, position);
        if (eventListener != null) {
            eventListener.onClickItem(data.getUserId());
        }
    }

    public interface EventListener {
        void onClickItem(String userId);
    }
}
