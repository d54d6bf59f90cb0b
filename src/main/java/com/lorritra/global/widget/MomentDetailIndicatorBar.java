package com.lorritra.global.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;

/**
 * 动态详情的评论/点赞切换条：显示数量，选中项加粗并变色，点击回调 selectedIndex(0 评论 1 点赞)
 */
public class MomentDetailIndicatorBar extends LinearLayout {

    public interface EventListener {
        void selectedIndex(int index);
    }

    private final TextView[] tabs = new TextView[2];
    private EventListener listener;

    public MomentDetailIndicatorBar(Context context) {
        this(context, null);
    }

    public MomentDetailIndicatorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        setPadding(AppUtils.dip2px(8), 0, AppUtils.dip2px(8), 0);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i] = new TextView(context);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setTextSize(14);
            tabs[i].setPadding(AppUtils.dip2px(8), 0, AppUtils.dip2px(8), 0);
            tabs[i].setOnClickListener(v -> {
                if (listener != null) {
                    listener.selectedIndex(index);
                }
            });
            addView(tabs[i], new LayoutParams(LayoutParams.WRAP_CONTENT, AppUtils.dip2px(44)));
        }
        setCommentNum(0);
        setLikeNum(0);
        setIndicatorPosition(0);
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void setCommentNum(int num) {
        tabs[0].setText(getResources().getString(R.string.widget_moment_comments, num));
    }

    public void setLikeNum(int num) {
        tabs[1].setText(getResources().getString(R.string.widget_moment_likes, num));
    }

    public void setIndicatorPosition(int position) {
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = i == position;
            tabs[i].setTextColor(selected ? Color.parseColor("#191919") : Color.parseColor("#808080"));
            tabs[i].getPaint().setFakeBoldText(selected);
            tabs[i].invalidate();
        }
    }
}
