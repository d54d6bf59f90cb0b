package com.lorritra.global.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.global.R;
import com.lorritra.global.model.bean.SudokuPicBean;
import com.lorritra.global.model.bean.SudokuPicBeanSource;
import com.lorritra.global.utils.GlideUtils;

import java.util.List;

/**
 * 发动态的九宫格图片，未满9张时末尾是添加按钮
 */
public class SudokuPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PIC = 0;
    private static final int TYPE_ADD = 1;

    private final List<SudokuPicBean> data;
    private EventListner eventListner;

    public SudokuPicAdapter(List<SudokuPicBean> data) {
        this.data = data;
    }

    public void setEventListner(EventListner eventListner) {
        this.eventListner = eventListner;
    }

    @Override
    public int getItemCount() {
        return data.size() < SudokuPicBeanSource.MAX_IMAGE ? data.size() + 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? TYPE_PIC : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_PIC ? R.layout.item_sudoku_pic : R.layout.item_sudoku_add;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(v -> {
                if (eventListner != null) {
                    eventListner.onClickAdd();
                }
            });
            return;
        }
        SudokuPicBean bean = data.get(position);
        ImageView ivPic = holder.itemView.findViewById(R.id.iv_pic);
        GlideUtils.load(holder.itemView.getContext(), bean.getUrl(), ivPic, R.drawable.icon_group_default);
        holder.itemView.findViewById(R.id.iv_play_icon).setVisibility(bean.isVideo() ? View.VISIBLE : View.GONE);
        ivPic.setOnClickListener(v -> {
            if (eventListner != null) {
                eventListner.onClickPicItem(holder.getAdapterPosition());
            }
        });
        holder.itemView.findViewById(R.id.iv_delete).setOnClickListener(v -> {
            if (eventListner != null) {
                eventListner.onClickDeleteItem(holder.getAdapterPosition());
            }
        });
    }

    public interface EventListner {
        void onClickAdd();

        void onClickPicItem(int position);

        void onClickDeleteItem(int position);
    }
}
