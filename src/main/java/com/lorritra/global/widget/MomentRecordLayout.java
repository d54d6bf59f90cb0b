package com.lorritra.global.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.widget.im.widget.RecordLayout;

/**
 * 发布动态时的录音面板：录音交互与聊天的 RecordLayout 相同，录好的语音交给 EventListener 而不是聊天输入框
 */
public class MomentRecordLayout extends RecordLayout {

    public interface EventListener {
        void onSend(MyMessage message);
    }

    private EventListener eventListener;

    public MomentRecordLayout(Context context) {
        super(context);
    }

    public MomentRecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    protected void onSend(MyMessage message) {
        if (eventListener != null) {
            eventListener.onSend(message);
        }
    }
}
