package com.lorritra.imui.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.imui.R;
import com.lorritra.imui.commons.LoaderCallBack;
import com.lorritra.imui.commons.models.AltInfo;
import com.lorritra.imui.commons.models.IMessage;
import com.lorritra.imui.commons.models.IUser;
import com.lorritra.imui.view.ChatItemRoot;

/**
 * 气泡消息行(文字、图片、语音等)：头像、名字、发送状态、回复/转发来源、点击和多选；
 * 气泡内容(imui_msg_bubble)放进行布局的空气泡里，具体内容由子类放进 mContent 并绑定
 */
public abstract class ContentViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    protected final ViewGroup mContent;
    private final View mBubbleContent;
    private final LinearLayout mLlReply;
    private final TextView mTvReplyUser;
    private final LinearLayout mLlForward;
    private final TextView mTvForwardUser;
    private ProgressBar mSendingPb;
    private ImageButton mResendIb;

    public ContentViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        ivCheckBox = itemView.findViewById(R.id.iv_check_box);
        mBubble = itemView.findViewById(R.id.bubble);
        mDateTv = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        mAvatarIv = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        if (isSender) {
            mSendAnimationView = itemView.findViewById(R.id.send_animation_view);
            mSendingPb = itemView.findViewById(R.id.aurora_pb_msgitem_sending);
            mResendIb = itemView.findViewById(R.id.aurora_ib_msgitem_resend);
            mDisplayNameTv = itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            jumpMsgFl = itemView.findViewById(R.id.jump_msg_fl);
            mDisplayNameTv = itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
        mDestroyTimer = itemView.findViewById(R.id.destroy_timer);
        mSmlReply = itemView.findViewById(R.id.sml_item_message);
        mSendTime = itemView.findViewById(R.id.send_time);
        // 气泡里：转发来源、被回复消息、内容
        mBubbleContent = LayoutInflater.from(mContext).inflate(R.layout.imui_msg_bubble, mBubble, false);
        mBubble.addView(mBubbleContent);
        mLlReply = itemView.findViewById(R.id.ll_reply);
        mTvReplyUser = itemView.findViewById(R.id.tv_reply_user);
        tv_reply_message = itemView.findViewById(R.id.tv_reply_message);
        iv_reply_type = itemView.findViewById(R.id.iv_reply_type);
        mLlForward = itemView.findViewById(R.id.ll_forward);
        mTvForwardUser = itemView.findViewById(R.id.tv_forward_user);
        mContent = itemView.findViewById(R.id.fl_txt_message);
    }

    protected abstract void onBindContent(MESSAGE message);

    /**
     * 点击消息内容
     */
    protected void onContentClick(MESSAGE message) {
        if (mMsgClickListener != null) {
            mMsgClickListener.onMessageClick(message);
        }
    }

    @Override
    public void onBind(MESSAGE message) {
        super.onBind(message);
        if (!mIsSender) {
            mImageLoader.loadAvatarImage(mAvatarIv, message);
        }
        mDisplayNameTv.setText(message.getFromUser().getDisplayName(mMsgListAdapter.getChannelId()));
        if (mIsSender) {
            IMessage.MessageStatus status = message.getMessageStatus();
            mSendingPb.setVisibility(status == IMessage.MessageStatus.SEND_GOING ? View.VISIBLE : View.GONE);
            mResendIb.setVisibility(status == IMessage.MessageStatus.SEND_FAILED ? View.VISIBLE : View.GONE);
            mResendIb.setOnClickListener(v -> {
                if (mMsgStatusViewClickListener != null) {
                    mMsgStatusViewClickListener.onStatusViewClick(message);
                }
            });
        }
        bindReplyAndForward(message);

        mAvatarIv.setOnClickListener(v -> {
            if (mAvatarClickListener != null) {
                mAvatarClickListener.onAvatarClick(message);
            }
        });
        mAvatarIv.setOnLongClickListener(v -> {
            if (mAvatarLongClickListener != null) {
                mAvatarLongClickListener.onAvatarLongClick(message);
            }
            return true;
        });
        mContent.setOnClickListener(v -> onContentClick(message));
        mContent.setOnLongClickListener(v -> {
            if (mMsgLongClickListener != null) {
                mMsgLongClickListener.onMessageLongClick(v, message);
            }
            return true;
        });
        mLlReply.setOnClickListener(v -> {
            if (mMsgClickListener != null) {
                mMsgClickListener.onReplyMessageClick(message);
            }
        });
        boolean choice = style.isEnableChoice();
        ((ChatItemRoot) itemView).setInterceptTouchEvent(choice);
        itemView.setOnClickListener(choice ? v -> mOnItemClickListener.onClick(itemView) : null);

        onBindContent(message);
    }

    // style 2 回复：显示被回复人和被回复消息摘要；style 3 转发：显示原发送人
    private void bindReplyAndForward(MESSAGE message) {
        mLlReply.setVisibility(View.GONE);
        mLlForward.setVisibility(View.GONE);
        if (message.getStyle() == 2) {
            AltInfo altInfo = JSONUtil.toBean(message.getAltInfo(), new TypeToken<AltInfo>() {
            }.getType());
            if (altInfo != null) {
                mLlReply.setVisibility(View.VISIBLE);
                String fallback = altInfo.getUser() != null ? altInfo.getUser().getNickname() : altInfo.getUserName();
                showUserName(altInfo.getUserId(), mTvReplyUser, fallback);
                upDateReplyUI(altInfo);
            }
        } else if (message.getStyle() == 3) {
            IUser forwardedUser = message.getForwardedUser();
            if (forwardedUser != null) {
                mLlForward.setVisibility(View.VISIBLE);
                showUserName(forwardedUser.getId(), mTvForwardUser,
                        forwardedUser.getDisplayName(mMsgListAdapter.getChannelId()));
            }
        }
    }

    private void showUserName(String userId, TextView textView, String fallback) {
        textView.setText(fallback);
        mImageLoader.loadUserInfo(userId, new LoaderCallBack() {
            @Override
            public void onSuccess(String name) {
                if (StringUtils.isNotBlank(name)) {
                    textView.setText(name);
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    @Override
    public void applyStyle(MessageListStyle style) {
        super.applyStyle(style);
        mDateTv.setTextSize(style.getDateTextSize());
        mDateTv.setTextColor(style.getDateTextColor());
        mDateTv.setPadding(style.getDatePaddingLeft(), style.getDatePaddingTop(),
                style.getDatePaddingRight(), style.getDatePaddingBottom());
        mDateTv.setBgCornerRadius(style.getDateBgCornerRadius());
        mDateTv.setBgColor(style.getDateBgColor());
        if (mIsSender) {
            mBubbleContent.setPadding(style.getSendBubblePaddingLeft(), style.getSendBubblePaddingTop(),
                    style.getSendBubblePaddingRight(), style.getSendBubblePaddingBottom());
        } else {
            mBubbleContent.setPadding(style.getReceiveBubblePaddingLeft(), style.getReceiveBubblePaddingTop(),
                    style.getReceiveBubblePaddingRight(), style.getReceiveBubblePaddingBottom());
        }
        mDisplayNameTv.setTextSize(style.getDisplayNameTextSize());
        mDisplayNameTv.setTextColor(style.getDisplayNameTextColor());
        mDisplayNameTv.setPadding(style.getDisplayNamePaddingLeft(), style.getDisplayNamePaddingTop(),
                style.getDisplayNamePaddingRight(), style.getDisplayNamePaddingBottom());
        ViewGroup.LayoutParams params = mAvatarIv.getLayoutParams();
        params.width = style.getAvatarWidth();
        params.height = style.getAvatarHeight();
        mAvatarIv.setLayoutParams(params);
        mAvatarIv.setBorderRadius(style.getAvatarRadius());
        if (mIsSender) {
            mAvatarIv.setVisibility(View.GONE);
            mDisplayNameTv.setVisibility(View.GONE);
        } else {
            mAvatarIv.setVisibility(style.getAvatarIsDisplay());
            mDisplayNameTv.setVisibility(style.getAvatarIsDisplay());
        }
    }
}
