package com.lorritra.imui.messages;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorritra.framework.model.GroupUser;
import com.lorritra.framework.view.BubbleLayout;
import com.lorritra.framework.view.CircleWatch.CircleWatchView;
import com.lorritra.framework.view.checkbox.CheckBox2;
import com.lorritra.imui.R;
import com.lorritra.imui.commons.ImageLoader;
import com.lorritra.imui.commons.models.AltInfo;
import com.lorritra.imui.commons.models.IMessage;
import com.lorritra.imui.view.RoundImageView;
import com.lorritra.imui.view.RoundTextView;
import com.lorritra.imui.view.SwipeReplyLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息行的基类：持有各行共有的View、样式、加载器和点击监听，绑定日期、发送时间、多选框、跳转高亮、左滑回复和阅后即焚计时
 */
public abstract class BaseMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {

    protected Context mContext;
    protected boolean mIsSender;
    protected MessageListStyle style;
    protected ImageLoader mImageLoader;
    protected MsgListAdapter<MESSAGE> mMsgListAdapter;

    protected CheckBox2 ivCheckBox;
    protected BubbleLayout mBubble;
    protected RoundTextView mDateTv;
    protected RoundImageView mAvatarIv;
    protected TextView mDisplayNameTv;
    protected LottieAnimationView mSendAnimationView;
    protected FrameLayout jumpMsgFl;
    protected CircleWatchView mDestroyTimer;
    protected SwipeReplyLayout mSmlReply;
    protected TextView tv_reply_message;
    protected ImageView iv_reply_type;
    protected TextView mSendTime;

    protected MsgListAdapter.OnMsgClickListener<MESSAGE> mMsgClickListener;
    protected MsgListAdapter.OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;
    protected MsgListAdapter.OnAvatarClickListener<MESSAGE> mAvatarClickListener;
    protected MsgListAdapter.OnAvatarLongClickListener<MESSAGE> mAvatarLongClickListener;
    protected MsgListAdapter.OnMsgStatusViewClickListener<MESSAGE> mMsgStatusViewClickListener;
    // 多选时整行点击：切换勾选
    protected View.OnClickListener mOnItemClickListener;

    // 与上一条消息间隔较久时显示日期
    boolean mShowDate;

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    public void applyStyle(MessageListStyle style) {
        this.style = style;
    }

    public void onBind(MESSAGE message) {
        long time = message.getSortTime() / 1000;
        if (mDateTv != null) {
            mDateTv.setVisibility(mShowDate ? View.VISIBLE : View.GONE);
            mDateTv.setText(formatDate(time));
        }
        if (mSendTime != null) {
            mSendTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time)));
        }
        if (ivCheckBox != null) {
            ivCheckBox.setVisibility(style.isEnableChoice() ? View.VISIBLE : View.GONE);
            ivCheckBox.setChecked(mMsgListAdapter.isSelected(message), false);
        }
        if (jumpMsgFl != null) {
            boolean jump = TextUtils.equals(mMsgListAdapter.getJumpMsgId(), message.getMsgLocalId());
            jumpMsgFl.setVisibility(jump ? View.VISIBLE : View.GONE);
        }
        if (mSendAnimationView != null) {
            mSendAnimationView.setVisibility(View.GONE);
        }
        if (mSmlReply != null) {
            mSmlReply.setOnSwipeReplyListener(() -> {
                if (mMsgClickListener != null) {
                    mMsgClickListener.onSwipeReply(message);
                }
            });
        }
        bindDestroyTimer(message);
    }

    // 阅后即焚：已读后按剩余时间倒计时，结束时标记失效并移出列表
    private void bindDestroyTimer(MESSAGE message) {
        if (mDestroyTimer == null) {
            return;
        }
        long remain = message.getMsgReadTime() - System.currentTimeMillis();
        mDestroyTimer.setListener(null);
        if (!message.isDestruct() || message.getMsgReadTime() <= 0 || remain <= 0) {
            mDestroyTimer.setVisibility(View.GONE);
            return;
        }
        mDestroyTimer.setVisibility(View.VISIBLE);
        mDestroyTimer.setMaxTimeAndMsgTime(message.getDestructSeconds() * 1000L, remain);
        mDestroyTimer.setListener(() -> {
            message.setExpiredAndSaveDB(true);
            mMsgListAdapter.delete(message);
        });
        mDestroyTimer.startTimer();
    }

    private String formatDate(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 被回复消息的摘要：文字直接显示，其他类型显示类型图标和名称
     */
    protected void upDateReplyUI(AltInfo altInfo) {
        int icon = 0;
        String text;
        switch (altInfo.getType()) {
            case 4:
                icon = R.drawable.icon_reply_type_picture;
                text = mContext.getString(R.string.pic);
                break;
            case 5:
                icon = R.drawable.icon_reply_type_location;
                text = mContext.getString(R.string.type_location);
                break;
            case 6:
                icon = R.drawable.icon_reply_type_video;
                text = mContext.getString(R.string.video_n);
                break;
            case 7:
                icon = R.drawable.icon_reply_type_voice;
                text = mContext.getString(R.string.voice);
                break;
            case 9:
                icon = R.drawable.icon_chats_file;
                text = mContext.getString(R.string.file);
                break;
            case 10:
                text = mContext.getString(R.string.chat_msg_card);
                break;
            case 28:
                text = mContext.getString(R.string.group_card);
                break;
            case 30:
                text = mContext.getString(R.string.chat_msg_record);
                break;
            default:
                text = altInfo.getMessage();
                break;
        }
        iv_reply_type.setVisibility(icon != 0 ? View.VISIBLE : View.GONE);
        if (icon != 0) {
            iv_reply_type.setImageResource(icon);
        }
        tv_reply_message.setText(text);
    }

    /**
     * 群事件(建群、改群信息、进退群、禁言、解散、机器人、群游戏、通话事件)：文本里的 [用户id] 要换成可点击的名字
     */
    protected boolean isGroupEvent(MESSAGE message) {
        int type = message.getType();
        return (type >= 11 && type <= 20) || type == 60 || type == 62 || type == 63 || type == 64 || type == 81;
    }

    /**
     * 点击了事件文本里的用户名
     */
    public void onUserClick(GroupUser user) {
        if (mMsgClickListener != null) {
            mMsgClickListener.onUserClick(user);
        }
    }
}
