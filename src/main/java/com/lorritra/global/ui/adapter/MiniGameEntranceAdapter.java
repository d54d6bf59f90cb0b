/*
 * Builds each mini-game entry card in code instead of inflating a layout. Each card is rounded and
 * elevated, holding a cover image and a pill-shaped "Play Now" label in its bottom-right corner.
 * getItemView creates this view tree once per view holder. convert then only adjusts the first
 * card's top margin and loads the item's cover into the image.
 */
package com.lorritra.global.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.GameEntrBean;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.widget.SimpleDrawable;

import java.util.List;

public class MiniGameEntranceAdapter extends BaseQuickAdapter<GameEntrBean, BaseViewHolder> {

    public MiniGameEntranceAdapter(List<GameEntrBean> data) {
        super(data);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        CardView cardView = new CardView(mContext);
        // Both version checks pass only on Lollipop and later, where Context.getDrawable(int)
        // exists. Earlier versions get a card without the ripple foreground and without the 15dp
        // elevation. layoutResId is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue outValue = new TypedValue();
            mContext.getTheme().resolveAttribute(
                    android.R.attr.selectableItemBackground, outValue, true);
            cardView.setForeground(mContext.getDrawable(outValue.resourceId));
        }
        cardView.setRadius(AppUtils.dip2px(24));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setCardElevation(AppUtils.dip2px(15));
        }
        cardView.setMinimumHeight(AppUtils.dip2px(300));
        // The cards get 20dp margins on the sides and bottom and none on top, so stacked cards are
        // spaced by their bottom margins alone.
        int maginH = AppUtils.dip2px(20);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp.setMargins(maginH, 0, maginH, maginH);
        cardView.setLayoutParams(lp);

        ImageView imageView = new ImageView(mContext);
        imageView.setBackgroundResource(R.drawable.ripple_bg_white);
        // Id 0 is how convert finds this image through helper.getView(0); the label has no id.
        imageView.setId(0);
        cardView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setText("Play Now");
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.getPaint().setFakeBoldText(true);

        // The 22dp corner radius is half the 44dp height, so both ends of the label are full
        // semicircles.
        int width = AppUtils.dip2px(109);
        int height = AppUtils.dip2px(44);
        // The paint and rect are made once per card and reused by every draw call. The rect spans
        // 0,0 to 109dp by 44dp, matching the label's layout size, so the fill covers the label
        // exactly.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(Color.parseColor("#0E99FF"));
        RectF rect = new RectF(0, 0, width, height);
        int radius = AppUtils.dip2px(22);
        textView.setBackground(new SimpleDrawable() {
            @Override
            public void draw(@NonNull Canvas canvas) {
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        });
        FrameLayout.LayoutParams tvLp = new FrameLayout.LayoutParams(width, height);
        // The label is anchored bottom-right over the image with 12dp insets.
        tvLp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        tvLp.rightMargin = AppUtils.dip2px(12);
        tvLp.bottomMargin = AppUtils.dip2px(12);
        cardView.addView(textView, tvLp);

        return cardView;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameEntrBean item) {
        // Only the first row gets a 10dp top margin, keeping it off the list's top edge.
        // requestLayout makes the changed params take effect.
        if (helper.getAdapterPosition() == 0) {
            ((ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams()).topMargin = AppUtils.dip2px(10);
            helper.itemView.requestLayout();
        }
        GlideUtils.load(mContext, item.getCoverRes(), (ImageView) helper.getView(0));
    }
}
