package com.lorritra.framework.view.IndexBar.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.view.IndexBar.widget.IndexBar;

import java.util.List;

/**
 * 通讯录分组标题：每组第一项上方画 tag 标题，列表顶部悬停当前组的标题(下一组顶上来时被推走)，
 * 并让 IndexBar 高亮当前组
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private static final int COLOR_TITLE_BG = 0xFFF5F5F5;
    private static final int COLOR_TITLE_FONT = 0xFF999999;

    private List<? extends ISuspensionInterface> mDatas;
    private final IndexBar mIndexBar;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final int mTitleHeight;
    private final int mTitlePaddingLeft;
    private int mHeaderViewCount;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas, IndexBar indexBar) {
        mDatas = datas;
        mIndexBar = indexBar;
        mTitleHeight = (int) dp(context, 30);
        mTitlePaddingLeft = (int) dp(context, 16);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    public void setmDatas(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
    }

    //列表 adapter 的 HeaderView 数量，数据位置 = adapter 位置 - HeaderView 数量
    public void setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - mHeaderViewCount;
        outRect.set(0, isGroupFirst(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition() - mHeaderViewCount;
            if (isGroupFirst(position)) {
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, mDatas.get(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager) || mDatas == null) {
            return;
        }
        int firstVisible = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int position = firstVisible - mHeaderViewCount;
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        ISuspensionInterface data = mDatas.get(position);
        if (mIndexBar != null) {
            mIndexBar.setSelectedTag(data.getSuspensionTag());
        }
        if (!data.isShowSuspension() || TextUtils.isEmpty(data.getSuspensionTag())) {
            return;
        }
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(firstVisible);
        int top = parent.getPaddingTop();
        //下一组的标题顶上来时把当前悬停标题往上推
        boolean pushed = false;
        if (holder != null && position + 1 < mDatas.size()
                && !TextUtils.equals(data.getSuspensionTag(), mDatas.get(position + 1).getSuspensionTag())
                && holder.itemView.getBottom() < top + mTitleHeight) {
            c.save();
            c.translate(0, holder.itemView.getBottom() - top - mTitleHeight);
            pushed = true;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, data.getSuspensionTag());
        if (pushed) {
            c.restore();
        }
    }

    //该位置是否是一组的第一项(需要标题)
    private boolean isGroupFirst(int position) {
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return false;
        }
        ISuspensionInterface data = mDatas.get(position);
        if (!data.isShowSuspension() || TextUtils.isEmpty(data.getSuspensionTag())) {
            return false;
        }
        return position == 0 || !data.getSuspensionTag().equals(mDatas.get(position - 1).getSuspensionTag());
    }

    private void drawTitle(Canvas c, int left, int right, int top, String tag) {
        mPaint.setColor(COLOR_TITLE_BG);
        c.drawRect(left, top, right, top + mTitleHeight, mPaint);
        mPaint.setColor(COLOR_TITLE_FONT);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        c.drawText(tag, left + mTitlePaddingLeft, top + (mTitleHeight + mBounds.height()) / 2f, mPaint);
    }

    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
