package com.lorritra.global.widget.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.model.bean.CollectItemBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 收藏列表按月份("yyyy-MM")分组：每组第一项上方画月份标题
 */
public class CollectionDecoration extends RecyclerView.ItemDecoration {

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.US);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int headerHeight;
    private final int paddingStart;
    private List<CollectItemBean> mDatas;
    private int headerViewCount;

    public CollectionDecoration(Context context, List<CollectItemBean> datas) {
        this.mDatas = datas;
        headerHeight = AppUtils.dip2px(36);
        paddingStart = AppUtils.dip2px(16);
        textPaint.setColor(Color.parseColor("#808080"));
        textPaint.setTextSize(AppUtils.dip2px(13));
    }

    public void setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
    }

    public void setmDatas(List<CollectItemBean> datas) {
        this.mDatas = datas;
    }

    private String monthOf(int dataPosition) {
        return format.format(new Date(mDatas.get(dataPosition).getCreatedAtLong()));
    }

    private boolean isGroupFirst(int dataPosition) {
        return dataPosition >= 0 && dataPosition < mDatas.size()
                && (dataPosition == 0 || !monthOf(dataPosition).equals(monthOf(dataPosition - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headerViewCount;
        outRect.top = isGroupFirst(position) ? headerHeight : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child) - headerViewCount;
            if (isGroupFirst(position)) {
                float baseline = child.getTop() - (headerHeight - textPaint.getTextSize()) / 2f;
                c.drawText(monthOf(position), parent.getPaddingLeft() + paddingStart, baseline, textPaint);
            }
        }
    }
}
