package com.lorritra.global.ui.adapter.robot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lorritra.global.R;
import com.lorritra.global.model.bean.RobotBean;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RobotItemBinder extends BaseItemBinder<RobotBean, BaseViewHolder> {
    private EventListener eventListener;

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_robot, parent, false));
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, RobotBean bean) {
        ImageView ivLogo = holder.getView(R.id.riv_avatar);
        GlideUtils.load(holder.itemView.getContext(), GetFileUrlUtil.getFileUrl(bean.getRobotLogo()), ivLogo, R.drawable.icon_default_avatar);
        holder.setText(R.id.tv_name, bean.getRobotName());
        holder.setText(R.id.tv_remark, bean.getRobotRemark());
        holder.setGone(R.id.tv_remark, bean.getRobotRemark() == null || bean.getRobotRemark().isEmpty());
    }

    @Override
    public void onClick(@NonNull BaseViewHolder holder, @NonNull View view, RobotBean data, int position) {
        super.onClick(holder, view, data, position);
        if (eventListener != null) {
            eventListener.onClickItem(data);
        }
    }

    public interface EventListener {
        void onClickItem(RobotBean bean);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
