package com.lorritra.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;

/**
 * 群聊顶部的公告/置顶消息条：有内容时显示，点关闭收起
 */
public class GroupChatNoticeBar extends LinearLayout {

    private final TextView tv_notice;

    public GroupChatNoticeBar(Context context) {
        this(context, null);
    }

    public GroupChatNoticeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        setPadding(AppUtils.dip2px(16), AppUtils.dip2px(8), AppUtils.dip2px(8), AppUtils.dip2px(8));
        LayoutInflater.from(context).inflate(R.layout.widget_group_chat_notice_bar, this);
        tv_notice = findViewById(R.id.tv_notice);
        findViewById(R.id.iv_close).setOnClickListener(v -> setVisibility(GONE));
        setNotice(null);
    }

    public void setNotice(CharSequence notice) {
        tv_notice.setText(notice);
        setVisibility(notice == null || notice.length() == 0 ? GONE : VISIBLE);
    }
}
