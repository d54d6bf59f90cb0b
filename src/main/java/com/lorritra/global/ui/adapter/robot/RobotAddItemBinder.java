/*
 * Shows a RobotAddItem as a row inflated from item_add_robot and reports taps on it to at most one
 * listener. convert sets nothing, so the row looks the same for every item. onClick runs the base
 * handling first and then passes the tapped item to eventListener; when no listener is set, the
 * tap goes no further.
 */
package com.lorritra.global.ui.adapter.robot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lorritra.global.R;
import com.lorritra.global.model.bean.RobotAddItem;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class RobotAddItemBinder extends BaseItemBinder<RobotAddItem,BaseViewHolder> {
    /**
     * Null until setEventListener is called; onClick checks it again on each tap, so the listener
     * can be set or replaced at any time.
     */
    private EventListener eventListener;

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_robot,parent, false));

    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, RobotAddItem robotAddItem) {


    }

    @Override
    public void onClick(@NonNull @NotNull BaseViewHolder holder, @NonNull @NotNull View view, RobotAddItem data, int position) {
        super.onClick(holder, view, data, position);
        if (eventListener != null){
            eventListener.onClickItem(data);
        }

    }
    public interface EventListener {
        void onClickItem(RobotAddItem item);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

}
