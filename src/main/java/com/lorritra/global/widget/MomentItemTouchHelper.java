package com.lorritra.global.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 发动态的九宫格拖动排序：只有前 getCanDataNum 个位置(已选的图片)可以拖动和放置，后面的"添加"格不参与
 */
public class MomentItemTouchHelper extends ItemTouchHelper {

    public abstract static class Callback extends ItemTouchHelper.Callback {
        /**
         * 可拖动的数据个数
         */
        public abstract int getCanDataNum(int adapterPosition);
    }

    public MomentItemTouchHelper(Callback callback) {
        super(new Guard(callback));
    }

    private static boolean inData(Callback callback, RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        return position != RecyclerView.NO_POSITION && position < callback.getCanDataNum(position);
    }

    /**
     * 把操作转给页面的 Callback，挡住数据以外的位置
     */
    private static class Guard extends ItemTouchHelper.Callback {
        private final Callback callback;

        Guard(Callback callback) {
            this.callback = callback;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            return inData(callback, viewHolder) ? callback.getMovementFlags(recyclerView, viewHolder) : 0;
        }

        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current,
                                   @NonNull RecyclerView.ViewHolder target) {
            return inData(callback, target);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            return callback.onMove(recyclerView, viewHolder, target);
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            callback.onSwiped(viewHolder, direction);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return callback.isLongPressDragEnabled();
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return callback.isItemViewSwipeEnabled();
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            callback.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            callback.clearView(recyclerView, viewHolder);
        }
    }
}
