/*
 * Binds a group-card chat message into a message-list row. The constructor looks up the row's
 * views, picking sender-only or receiver-only ones by the isSender flag. applyStyle sizes, pads
 * and shows or hides them from a MessageListStyle, and onBind fills them for each message. onBind
 * parses the message text into a GroupCardBean through the loader, shows the name, member count
 * and avatar, updates the send status on outgoing rows, then resets and may show the reply or
 * forward header before wiring click listeners. Reply and forward sender names arrive through
 * LoaderCallBack, so they may be set after onBind returns.
 */
package com.lorritra.imui.messages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.framework.view.BubbleLayout;
import com.lorritra.framework.view.CircleWatch.CircleWatchView;
import com.lorritra.framework.view.checkbox.CheckBox2;
import com.lorritra.imui.R;
import com.lorritra.imui.commons.LoaderCallBack;
import com.lorritra.imui.commons.models.AltInfo;
import com.lorritra.imui.commons.models.IMessage;
import com.lorritra.imui.commons.models.IUser;
import com.lorritra.imui.messages.bean.GroupCardBean;
import com.lorritra.imui.view.ChatItemRoot;
import com.lorritra.imui.view.RoundImageView;
import com.lorritra.imui.view.RoundTextView;
import com.lorritra.imui.view.SwipeReplyLayout;
import com.google.gson.reflect.TypeToken;

import java.util.Locale;

/**
 * 群名片消息ViewHolder
 */
public class GroupCardViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    private ImageView mPhotoIv;

    private ImageView mGroupCardHead;

    private TextView mGroupCardName;

    private TextView mGroupCardNum;

    /**
     * Assigned only for sender rows and null on received rows, so it is touched only inside
     * mIsSender checks.
     */
    private ProgressBar mSendingPb;

    private ImageButton mResendIb;
    private LinearLayout mll_reply;
    private TextView tv_reply_user;
    private ConstraintLayout mfl_txt_message;
    private LinearLayout mLl_forward;
    private TextView tv_forward_user;

    /**
     * isSender must match the inflated layout, because the two sides look up different ids, and
     * findViewById returns null for an id the layout lacks.
     */
    public GroupCardViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        ivCheckBox = itemView.findViewById(R.id.iv_check_box);
        mBubble = itemView.findViewById(R.id.bubble);
        mDateTv = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        mPhotoIv = itemView.findViewById(R.id.aurora_iv_msgitem_photo);
        mAvatarIv = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        mGroupCardHead = itemView.findViewById(R.id.riv_group_head);
        mGroupCardName = itemView.findViewById(R.id.tv_group_name);
        mGroupCardNum = itemView.findViewById(R.id.tv_group_number);
        mSendTime = itemView.findViewById(R.id.send_time);
        // mDisplayNameTv comes from a different view id on each side. The send animation and
        // progress views exist only for outgoing rows.
        if (mIsSender) {
            mSendAnimationView = itemView.findViewById(R.id.send_animation_view);
            mSendingPb = itemView.findViewById(R.id.aurora_pb_msgitem_sending);
            mResendIb = itemView.findViewById(R.id.aurora_ib_msgitem_resend);
            mDisplayNameTv = itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            // jumpMsgFl is looked up only for received rows and is never assigned on sender rows.
            jumpMsgFl = itemView.findViewById(R.id.jump_msg_fl);
            mDisplayNameTv = itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
        mDestroyTimer = itemView.findViewById(R.id.destroy_timer);
        mSmlReply = itemView.findViewById(R.id.sml_item_message);
        mll_reply = itemView.findViewById(R.id.ll_reply);
        tv_reply_user = itemView.findViewById(R.id.tv_reply_user);
        tv_reply_message = itemView.findViewById(R.id.tv_reply_message);
        iv_reply_type = itemView.findViewById(R.id.iv_reply_type);
        mfl_txt_message = itemView.findViewById(R.id.fl_txt_message);
        mLl_forward = itemView.findViewById(R.id.ll_forward);
        tv_forward_user = itemView.findViewById(R.id.tv_forward_user);
    }

    @Override
    public void onBind(final MESSAGE message) {
        super.onBind(message);
        // The avatar image is loaded only for received rows, since applyStyle always hides the
        // avatar on sender rows.
        if (!mIsSender) {
            mImageLoader.loadAvatarImage(mAvatarIv, message);
        }
        mDisplayNameTv.setText(message.getFromUser().getDisplayName(mMsgListAdapter.getChannelId()));

        // groupCardBean stays null when the text is blank or the loader returns nothing. In that
        // case, and for any blank bean field, the card views are not set here and keep their
        // earlier content.
        GroupCardBean groupCardBean = null;
        if (StringUtils.isNotBlank(message.getText())) {
            groupCardBean = mImageLoader.loadGroupCard(message.getText());
        }
        if (groupCardBean != null) {
            if (StringUtils.isNotBlank(groupCardBean.getName())) {
                mGroupCardName.setText(groupCardBean.getName());
            }
            if (StringUtils.isNotBlank(groupCardBean.getParticipantCount())) {
                // The participant count is a string inserted into the total_number template.
                // Locale.US fixes how the template is formatted whatever the device locale is.
                String format = String.format(Locale.US,AppUtils.getApplication().getString(R.string.total_number), groupCardBean.getParticipantCount());
                mGroupCardNum.setText(format);
            }
            if (StringUtils.isNotBlank(groupCardBean.getThumbnailId())) {
                // A thumbnail containing "http" is passed on as is. Any other thumbnail, or a
                // blank one, makes the loader get the group id instead: a thumbnail "abc123" with
                // id "g1" loads by "g1".
                if (groupCardBean.getThumbnailId().contains("http")) {
                    mImageLoader.loadDefaultGroupAvatar(mGroupCardHead, groupCardBean.getThumbnailId());
                } else {
                    mImageLoader.loadDefaultGroupAvatar(mGroupCardHead, groupCardBean.getId());
                }
            } else {
                mImageLoader.loadDefaultGroupAvatar(mGroupCardHead, groupCardBean.getId());
            }
        }

        if (mIsSender) {
            // Statuses other than these three leave the progress and resend views as they were.
            switch (message.getMessageStatus()) {
                case SEND_GOING:
                    mSendingPb.setVisibility(View.VISIBLE);
                    mResendIb.setVisibility(View.GONE);
                    LogUtil.i("TxtViewHolder", "sending message");
                    break;
                case SEND_FAILED:
                    mSendingPb.setVisibility(View.GONE);
                    LogUtil.i("TxtViewHolder", "send message failed");
                    mResendIb.setVisibility(View.VISIBLE);
                    // The resend click handler is attached only while the message is in the failed
                    // state and reports the message to the status-view listener.
                    mResendIb.setOnClickListener(view -> {
                        if (mMsgStatusViewClickListener != null) {
                            mMsgStatusViewClickListener.onStatusViewClick(message);
                        }
                    });
                    break;
                case SEND_SUCCEED:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.GONE);
                    LogUtil.i("TxtViewHolder", "send message succeed");
                    break;
                default:
                    break;
            }
        }

        // Both headers are hidden before initMessageTypeStyle because a row is reused for other
        // messages. Only style 2 or 3 makes one of them visible again.
        mll_reply.setVisibility(View.GONE);
        mLl_forward.setVisibility(View.GONE);
        initMessageTypeStyle(message);

        // Returning true consumes the long press, so a normal click on the same view does not also
        // fire.
        mAvatarIv.setOnLongClickListener(view -> {
            if (mAvatarLongClickListener != null) {
                mAvatarLongClickListener.onAvatarLongClick(message);
            }
            return true;
        });
        mfl_txt_message.setOnLongClickListener(view -> {
            if (mMsgLongClickListener != null) {
                mMsgLongClickListener.onMessageLongClick(view, message);
            }
            return true;
        });
        mAvatarIv.setOnClickListener(view -> {
            if (mAvatarClickListener != null) {
                mAvatarClickListener.onAvatarClick(message);
            }
        });
        mfl_txt_message.setOnClickListener(view -> {
            if (mMsgClickListener != null) {
                mMsgClickListener.onMessageClick(message);
            }
        });
        // A tap on the reply header is reported as a reply click, apart from a tap on the card
        // body.
        mll_reply.setOnClickListener(view -> {
            if (mMsgClickListener != null) {
                mMsgClickListener.onReplyMessageClick(message);
            }
        });

        // In choice mode the row root is set to intercept touch events and the whole row reports
        // to mOnItemClickListener. Otherwise interception is turned off and the row click listener
        // is removed. The cast assumes the root view is a ChatItemRoot.
        if (style.isEnableChoice()) {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(true);
            itemView.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(itemView);
                }
            });
        } else {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(false);
            itemView.setOnClickListener(null);
        }
    }

    /**
     * Applies one MessageListStyle to the shared date label, the header paddings, the display name
     * and the avatar. The reply and forward headers take the send or receive bubble padding to
     * match their side.
     */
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
            mll_reply.setPadding(style.getSendBubblePaddingLeft(), style.getSendBubblePaddingTop(),
                    style.getSendBubblePaddingRight(), style.getSendBubblePaddingBottom());
            mLl_forward.setPadding(style.getSendBubblePaddingLeft(), style.getSendBubblePaddingTop(),
                    style.getSendBubblePaddingRight(), style.getSendBubblePaddingBottom());
        } else {
            mll_reply.setPadding(style.getReceiveBubblePaddingLeft(), style.getReceiveBubblePaddingTop(),
                    style.getReceiveBubblePaddingRight(), style.getReceiveBubblePaddingBottom());
            mLl_forward.setPadding(style.getReceiveBubblePaddingLeft(), style.getReceiveBubblePaddingTop(),
                    style.getReceiveBubblePaddingRight(), style.getReceiveBubblePaddingBottom());
        }

        mDisplayNameTv.setTextSize(style.getDisplayNameTextSize());
        mDisplayNameTv.setTextColor(style.getDisplayNameTextColor());
        mDisplayNameTv.setPadding(style.getDisplayNamePaddingLeft(), style.getDisplayNamePaddingTop(),
                style.getDisplayNamePaddingRight(), style.getDisplayNamePaddingBottom());

        // The existing layout params are changed and set back so the avatar takes the width and
        // height from the style.
        ViewGroup.LayoutParams params = mAvatarIv.getLayoutParams();
        params.width = style.getAvatarWidth();
        params.height = style.getAvatarHeight();
        mAvatarIv.setLayoutParams(params);
        mAvatarIv.setBorderRadius(style.getAvatarRadius());
        // Sender rows always hide the avatar and name. Received rows use the style's avatar
        // visibility for both.
        if (mIsSender) {
            mAvatarIv.setVisibility(View.GONE);
            mDisplayNameTv.setVisibility(View.GONE);
        } else {
            mAvatarIv.setVisibility(style.getAvatarIsDisplay());
            mDisplayNameTv.setVisibility(style.getAvatarIsDisplay());
        }
    }

    /**
     * Style 2 shows a reply header and style 3 a forward header. Any other value leaves both as
     * onBind left them, which is hidden.
     */
    private void initMessageTypeStyle(MESSAGE message) {
        if (message.getStyle() == 2) {
            // altInfo is parsed from the message's JSON. A null result hides the reply header.
            AltInfo altInfo = (AltInfo) JSONUtil.toBean(message.getAltInfo(), new TypeToken<AltInfo>() {
            }.getType());
            if (altInfo != null) {
                mll_reply.setVisibility(View.VISIBLE);
                if (mImageLoader != null) {
                    // The name is chosen in order: loader data, then the nested user's nickname,
                    // then altInfo's user name. onError changes nothing, so the visible header
                    // keeps its earlier text. With no loader, the header is shown but its name is
                    // not set.
                    mImageLoader.loadUserInfo(altInfo.getUserId(), new LoaderCallBack() {
                        @Override
                        public void onSuccess(String data) {
                            if (StringUtils.isNotBlank(data)) {
                                tv_reply_user.setText(data);
                            } else {
                                if (altInfo.getUser() != null) {
                                    tv_reply_user.setText(altInfo.getUser().getNickname());
                                } else {
                                    tv_reply_user.setText(altInfo.getUserName());
                                }
                            }
                            // The reply header details are updated only after a successful lookup,
                            // once the name has been set.
                            upDateReplyUI(altInfo);
                        }

                        @Override
                        public void onError(String err) {

                        }
                    });
                }
            } else {
                mll_reply.setVisibility(View.GONE);
            }
        }else if (message.getStyle() == 3) {
            // The forward header is made visible first and hidden again below when the message has
            // no forwarded user.
            mLl_forward.setVisibility(View.VISIBLE);
            IUser forwardedUser = message.getForwardedUser();
            if (forwardedUser != null) {
                mLl_forward.setVisibility(View.VISIBLE);
                if (mImageLoader != null) {
                    mImageLoader.loadUserInfo(forwardedUser.getId(), new LoaderCallBack() {
                        @Override
                        public void onSuccess(String data) {
                            if (StringUtils.isNotBlank(data)) {
                                tv_forward_user.setText(data);
                            } else {
                                // When the loader returns blank data, the forwarded user's display
                                // name for the adapter's channel is used instead.
                                tv_forward_user.setText(forwardedUser.getDisplayName(mMsgListAdapter.getChannelId()));
                            }
                        }

                        @Override
                        public void onError(String err) {

                        }
                    });
                }
            } else {
                mLl_forward.setVisibility(View.GONE);
            }
        }
    }
}
