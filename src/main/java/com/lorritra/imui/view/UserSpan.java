package com.lorritra.imui.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorritra.framework.model.GroupUser;
import com.lorritra.imui.messages.BaseMessageViewHolder;

/**
 * 事件文本里可点击的用户名，点击交给所在的消息行
 */
public class UserSpan extends ClickableSpan {

    private static final int LINK_COLOR = 0xFF4086BF;

    private final BaseMessageViewHolder<?> mHolder;
    private final GroupUser mUser;

    public UserSpan(BaseMessageViewHolder<?> holder, GroupUser user) {
        mHolder = holder;
        mUser = user;
    }

    @Override
    public void onClick(View widget) {
        mHolder.onUserClick(mUser);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(LINK_COLOR);
        ds.setUnderlineText(false);
    }
}
