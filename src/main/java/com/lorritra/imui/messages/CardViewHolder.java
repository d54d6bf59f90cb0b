/*
 * Renders a contact-card chat bubble for either the sending or the receiving side. The side is
 * fixed once by the constructor flag, and the constructor looks up only the views that side's
 * layout uses. onBind asks the image loader to turn the message text into the card's user, then
 * fills the card name, the bc-ID row and the card image. For outgoing messages it also sets the
 * send-status controls, then resets and re-shows the reply or forward banner and rebinds every
 * click listener to the current message. applyStyle sizes and pads the date, the banners, the name
 * and the avatar from a MessageListStyle, and hides the avatar and name on the sending side.
 */
package com.lorritra.imui.messages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.imui.R;
import com.lorritra.imui.commons.LoaderCallBack;
import com.lorritra.imui.commons.models.AltInfo;
import com.lorritra.imui.commons.models.IMessage;
import com.lorritra.imui.commons.models.IUser;
import com.lorritra.imui.view.ChatItemRoot;
import com.google.gson.reflect.TypeToken;

/**
 * One holder serves one side only, so layouts for sent and received cards each get their own
 * instances.
 */
public class CardViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    private TextView  mCardName;
    private TextView mCardId;
    private ImageView mCardHead;
    private ProgressBar mSendingPb;
    private ImageButton mResendIb;
    private LinearLayout mll_reply;
    private LinearLayout mLl_forward;
    private TextView tv_forward_user;
    private TextView tv_reply_user;

    private ConstraintLayout mfl_txt_message;
    private ImageView mPhotoIv;

    /**
     * Sender-only views (progress bar, resend button, send animation) stay null on a receiving
     * holder, and jumpMsgFl stays null on a sending holder. Any code that touches them must check
     * mIsSender first.
     */
    public CardViewHolder(View itemView, boolean isSender) {
        super(itemView);

        this.mIsSender = isSender;
        ivCheckBox = itemView.findViewById(R.id.iv_check_box);
        mBubble = itemView.findViewById(R.id.bubble);
        mDateTv = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        mPhotoIv = itemView.findViewById(R.id.aurora_iv_msgitem_photo);
        mAvatarIv = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        mCardHead = itemView.findViewById(R.id.riv_card_head);
        mCardName = itemView.findViewById(R.id.tv_card_name);
        mCardId = itemView.findViewById(R.id.tv_card_id);
        if (mIsSender) {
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
        mll_reply = itemView.findViewById(R.id.ll_reply);
        tv_reply_user = itemView.findViewById(R.id.tv_reply_user);
        tv_reply_message = itemView.findViewById(R.id.tv_reply_message);
        iv_reply_type = itemView.findViewById(R.id.iv_reply_type);
        mfl_txt_message = itemView.findViewById(R.id.fl_txt_message);
        mLl_forward = itemView.findViewById(R.id.ll_forward);
        tv_forward_user = itemView.findViewById(R.id.tv_forward_user);

        mSendTime = itemView.findViewById(R.id.send_time);
    }


    @Override
    public void onBind(MESSAGE message) {
        super.onBind(message);
        // The card's user is resolved from the message text. When it is null, the name, id and
        // head image are left showing whatever they held before.
        IUser user = mImageLoader.loadCard(message.getText());
        // The avatar is loaded only for received messages, because applyStyle hides it on the
        // sending side.
        if (!mIsSender) {
            mImageLoader.loadAvatarImage(mAvatarIv, message);
        }
        // The sender name is looked up with the adapter's channel id, while the card name below
        // uses the message's own channel id.
        mDisplayNameTv.setText(message.getFromUser().getDisplayName(mMsgListAdapter.getChannelId()));

        if (user != null) {
            mCardName.setText(user.getLocalNickName(message.getChannelId()));
            // A bc-ID of "123" shows as "bc-ID:123". A blank id hides the row instead of showing
            // an empty label.
            if (StringUtils.isNotBlank(user.getBCid())) {
                mCardId.setVisibility(View.VISIBLE);
                mCardId.setText("bc-ID:" + user.getBCid());
            } else {
                mCardId.setVisibility(View.GONE);
            }
            mImageLoader.loadCardImage(mCardHead, user.getAvatarFilePath());
        }

        if (mIsSender) {
            // Only outgoing messages have these controls. Any status other than the three handled
            // here leaves the progress bar and resend button as they were.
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
                    // The resend click is wired only in the failed state, and it passes the
                    // current message to the status-view listener.
                    mResendIb.setOnClickListener(v -> {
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
        // Both banners are hidden first so a holder bound to an earlier reply or forward does not
        // keep its banner. initMessageTypeStyle shows one again only for style 2 or 3.
        mll_reply.setVisibility(View.GONE);
        mLl_forward.setVisibility(View.GONE);
        initMessageTypeStyle(message);
        // All listeners are set again on each bind so their lambdas capture the message now shown,
        // not an earlier one.
        mAvatarIv.setOnLongClickListener(v -> {
            if (mAvatarLongClickListener != null) {
                mAvatarLongClickListener.onAvatarLongClick(message);
            }
            // Returning true consumes the long press, so Android does not also deliver a normal
            // click for it.
            return true;
        });

        mfl_txt_message.setOnLongClickListener(v -> {
            if (mMsgLongClickListener != null) {
                mMsgLongClickListener.onMessageLongClick(v, message);
            }
            return true;
        });

        mAvatarIv.setOnClickListener(v -> {
            if (mAvatarClickListener != null) {
                mAvatarClickListener.onAvatarClick(message);
            }
        });

        mfl_txt_message.setOnClickListener(v -> {
            if (mMsgClickListener != null) {
                mMsgClickListener.onMessageClick(message);
            }
        });

        mll_reply.setOnClickListener(v -> {
            if (mMsgClickListener != null) {
                mMsgClickListener.onReplyMessageClick(message);
            }
        });

        // In choice mode the row root is told to intercept touches, and taps on the whole row go
        // to mOnItemClickListener. Otherwise interception is turned off and the row listener is
        // removed, leaving the bubble, avatar and reply listeners to handle taps.
        if (style.isEnableChoice()) {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(true);
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(itemView);
                }
            });
        } else {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(false);
            itemView.setOnClickListener(null);
        }

    }

    @Override
    public void applyStyle(MessageListStyle style) {
        super.applyStyle(style);
        mDateTv.setTextSize(style.getDateTextSize());
        mDateTv.setTextColor(style.getDateTextColor());

        mDateTv
                .setPadding(style.getDatePaddingLeft(), style.getDatePaddingTop(), style.getDatePaddingRight(),
                        style.getDatePaddingBottom());
        mDateTv.setBgCornerRadius(style.getDateBgCornerRadius());
        mDateTv.setBgColor(style.getDateBgColor());

        if (mIsSender) {
            // The reply and forward banners take the same padding as the bubble on their side.
            mll_reply.setPadding(style.getSendBubblePaddingLeft(), style.getSendBubblePaddingTop(), style.getSendBubblePaddingRight(),
                    style.getSendBubblePaddingBottom());
            mLl_forward.setPadding(style.getSendBubblePaddingLeft(), style.getSendBubblePaddingTop(), style.getSendBubblePaddingRight(),
                    style.getSendBubblePaddingBottom());

        } else {
            mll_reply.setPadding(style.getReceiveBubblePaddingLeft(), style.getReceiveBubblePaddingTop(),
                    style.getReceiveBubblePaddingRight(),
                    style.getReceiveBubblePaddingBottom());
            mLl_forward.setPadding(style.getReceiveBubblePaddingLeft(), style.getReceiveBubblePaddingTop(),
                    style.getReceiveBubblePaddingRight(),
                    style.getReceiveBubblePaddingBottom());
        }
        mDisplayNameTv.setTextSize(style.getDisplayNameTextSize());
        mDisplayNameTv.setTextColor(style.getDisplayNameTextColor());
        mDisplayNameTv
                .setPadding(style.getDisplayNamePaddingLeft(), style.getDisplayNamePaddingTop(),
                        style.getDisplayNamePaddingRight(),
                        style.getDisplayNamePaddingBottom());

        // The existing layout params are changed in place and set back on the avatar so the new
        // width and height take effect.
        ViewGroup.LayoutParams layoutParams = mAvatarIv.getLayoutParams();
        layoutParams.width = style.getAvatarWidth();
        layoutParams.height = style.getAvatarHeight();
        mAvatarIv.setLayoutParams(layoutParams);
        mAvatarIv.setBorderRadius(style.getAvatarRadius());

        // The sending side always hides the avatar and name whatever the style says. The receiving
        // side passes getAvatarIsDisplay directly as the visibility value.
        if (mIsSender) {
            mAvatarIv.setVisibility(View.GONE);
            mDisplayNameTv.setVisibility(View.GONE);
        } else {
            mAvatarIv.setVisibility(style.getAvatarIsDisplay());
            mDisplayNameTv.setVisibility(style.getAvatarIsDisplay());
        }

    }

    /**
     * Style 2 shows a reply banner built from the alt-info JSON, and style 3 shows a forward
     * banner. Any other style leaves both banners as hidden by onBind.
     */
    private void initMessageTypeStyle(MESSAGE message) {
        if (message.getStyle() == 2) {
            // If the JSON does not parse into an AltInfo, the reply banner is hidden.
            AltInfo altInfo = JSONUtil.toBean(message.getAltInfo(), new TypeToken<AltInfo>() {
            }.getType());
            if (altInfo != null) {
                mll_reply.setVisibility(View.VISIBLE);
                // Without an image loader the banner is visible but its user name and reply
                // content are not filled here.
                if (mImageLoader != null)
                    mImageLoader.loadUserInfo(altInfo.getUserId(), new LoaderCallBack() {
                        @Override
                        public void onSuccess(String userName) {
                            // The name comes first from the loader when it is non-blank, then from
                            // the alt-info user's nickname, and finally from the alt-info
                            // userName.
                            if (StringUtils.isNotBlank(userName)) {
                                tv_reply_user.setText(userName);
                            } else {
                                if (altInfo.getUser() != null) {
                                    tv_reply_user.setText(altInfo.getUser().getNickname());
                                } else {
                                    tv_reply_user.setText(altInfo.getUserName());
                                }
                            }
                            // The reply content is refreshed only on a successful lookup, after
                            // the name has been set.
                            upDateReplyUI(altInfo);
                        }

                        // On error nothing changes, so the banner keeps whatever text it held
                        // before.
                        @Override
                        public void onError(String code) {

                        }
                    });
            } else {
                mll_reply.setVisibility(View.GONE);
            }
        } else if (message.getStyle() == 3) {//转发
            mLl_forward.setVisibility(View.VISIBLE);
            IUser forwardedUser = message.getForwardedUser();
            // The banner was shown above and is hidden again when the message has no forwarded
            // user.
            if (forwardedUser != null) {
                mLl_forward.setVisibility(View.VISIBLE);
                if (mImageLoader != null)
                    mImageLoader.loadUserInfo(forwardedUser.getId(), new LoaderCallBack() {
                        @Override
                        public void onSuccess(String userName) {
                            if (StringUtils.isNotBlank(userName)) {
                                tv_forward_user.setText(userName);
                            } else {
                                // Falls back to the forwarded user's display name for the
                                // adapter's channel when the loader returns a blank name.
                                tv_forward_user.setText(forwardedUser.getDisplayName(mMsgListAdapter.getChannelId()));
                            }
                        }

                        @Override
                        public void onError(String code) {

                        }
                    });
            } else {
                mLl_forward.setVisibility(View.GONE);
            }
        }
    }

}
