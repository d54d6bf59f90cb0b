package com.lorritra.global.ui.adapter.moment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lorritra.global.R;
import com.lorritra.global.helper.UserHelper;
import com.lorritra.global.model.bean.moment.MomentCommentVoListBean;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 动态详情的评论：头像、名字、内容、评论点赞
 */
public class CommentItemBinder extends BaseItemBinder<MomentCommentVoListBean, BaseViewHolder> {
    private EventListener eventListener;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment_comment, parent, false));
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MomentCommentVoListBean bean) {
        ImageView ivAvatar = holder.getView(R.id.riv_avatar);
        String avatar = bean.getUser() != null ? bean.getUser().getPhotoFileId() : UserHelper.getAvatar(bean.getUserId());
        GlideUtils.load(holder.itemView.getContext(), GetFileUrlUtil.getFileUrl(avatar), ivAvatar, R.drawable.icon_default_avatar);
        holder.setText(R.id.tv_name, bean.getUser() != null ? bean.getUser().getDisplayName() : UserHelper.getDisplayName(bean.getUserId()));
        holder.setText(R.id.tv_content, bean.getContent());
        holder.setText(R.id.tv_praise_count, bean.getThumbs() > 0 ? String.valueOf(bean.getThumbs()) : "");
        holder.getView(R.id.iv_praise).setSelected(bean.isCommented());

        ivAvatar.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onClickAvatar(bean.getUserId());
            }
        });
        holder.getView(R.id.ll_praise).setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onClickPraise(bean);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onClickCommentContent(bean);
            }
        });
    }

    public interface EventListener {
        void onClickAvatar(String userId);

        void onClickPraise(MomentCommentVoListBean bean);

        void onClickCommentContent(MomentCommentVoListBean bean);
    }
}
