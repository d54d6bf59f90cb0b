package com.lorritra.imui.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.imui.commons.models.IMessage;

/**
 * 聊天页的消息列表，最新消息在底部
 */
public class MessageList extends RecyclerView {

    private final MessageListStyle mStyle;

    public MessageList(Context context) {
        this(context, null);
    }

    public MessageList(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageList(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mStyle = new MessageListStyle(context);
        // 第 0 条(最新)在最下面
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, true));
    }

    public <MESSAGE extends IMessage> void setAdapter(MsgListAdapter<MESSAGE> adapter) {
        adapter.setStyle(mStyle);
        super.setAdapter(adapter);
    }
}
