package com.lorritra.imui.messages;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.view.emoji.EmojiTextView;
import com.lorritra.imui.R;
import com.lorritra.imui.commons.models.IMessage;
import com.lorritra.imui.commons.models.MLocation;

import java.util.Map;

/**
 * 文字气泡：文字消息，以及用一行文字显示的通话、位置、文件、公告/活动、顺见消息
 */
public class TxtViewHolder<MESSAGE extends IMessage> extends ContentViewHolder<MESSAGE> {

    private final EmojiTextView mMsgTv;

    public TxtViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        mMsgTv = (EmojiTextView) LayoutInflater.from(mContext).inflate(R.layout.imui_msg_text, mContent, false);
        mContent.addView(mMsgTv);
    }

    @Override
    protected void onBindContent(MESSAGE message) {
        switch (message.getType()) {
            case 2:
                mMsgTv.setText(R.string.chat_msg_vcalls);
                break;
            case 3:
                mMsgTv.setText(R.string.chat_msg_calls);
                break;
            case 5:
                MLocation location = JSONUtil.toBean(message.getText(), MLocation.class);
                mMsgTv.setText(location != null ? location.getName() + "\n" + location.getAddress() : "");
                break;
            case 9:
                mMsgTv.setText(message.getFileNames() + "\n" + Formatter.formatShortFileSize(mContext, message.getFileSize()));
                break;
            case 65:
            case 66:
                Map<String, String> data = JSONUtil.toBean(message.getText(), new TypeToken<Map<String, String>>() {
                }.getType());
                mMsgTv.setText(data != null ? data.get("title") : "");
                break;
            case 67:
                mMsgTv.setText(R.string.shunjian);
                break;
            default:
                if (message.getAitInfo() != null) {
                    mMsgTv.setAltUses(message.getAitInfo().getAitMembers());
                }
                mMsgTv.setText(message.getText());
                break;
        }
    }
}
