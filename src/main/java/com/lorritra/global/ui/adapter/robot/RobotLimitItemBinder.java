package com.lorritra.global.ui.adapter.robot;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lorritra.global.R;
import com.lorritra.global.model.bean.RobotLimitItem;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 机器人数量已达上限的提示（文字在布局里）
 */
public class RobotLimitItemBinder extends BaseItemBinder<RobotLimitItem, BaseViewHolder> {

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_robot_limit, parent, false));
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, RobotLimitItem item) {
    }
}
