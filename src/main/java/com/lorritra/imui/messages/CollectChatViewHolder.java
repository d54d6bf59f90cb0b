/*
 * Renders a combined chat-record message, with a title and previews of its first two child
 * messages. The constructor looks up sender-side or receiver-side views based on isSender. onBind,
 * applyStyle and initMessageTypeStyle all branch on that same flag. onBind gets a CollectChatBean
 * from the message text through mImageLoader and fills the two preview rows, title, avatar,
 * display name, send status and listeners. It then calls initMessageTypeStyle, which shows a reply
 * or forward header and fills the user name later through loadUserInfo callbacks.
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

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.framework.view.emoji.EmojiTextView;
import com.lorritra.imui.R;
import com.lorritra.imui.commons.LoaderCallBack;
import com.lorritra.imui.commons.models.AltInfo;
import com.lorritra.imui.commons.models.CollectChatBean;
import com.lorritra.imui.commons.models.CollectChatChildrenBean;
import com.lorritra.imui.commons.models.IMessage;
import com.lorritra.imui.commons.models.IUser;
import com.lorritra.imui.view.ChatItemRoot;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * MESSAGE lets one holder class bind any IMessage implementation the adapter supplies.
 */
public class CollectChatViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    /**
     * Container that receives the bubble's click and long-click listeners in onBind.
     */
    private ConstraintLayout mfl_txt_message;
    /**
     * Only looked up for sender holders, so it stays null on the receiver side; every use in
     * onBind sits inside an mIsSender check.
     */
    private ProgressBar mSendingPb;
    private ImageButton mResendIb;

    /**
     * Reply header, hidden on each bind and shown again by initMessageTypeStyle only for style 2
     * messages with parseable alt info.
     */
    private LinearLayout mll_reply;
    private TextView tv_reply_user;

    /**
     * Forward header, hidden on each bind and shown again by initMessageTypeStyle only for style 3
     * messages with a forwarded user.
     */
    private LinearLayout mLl_forward;
    private TextView tv_forward_user;


    /**
     * Preview views: the A set shows the first child message and the B set shows the second.
     */
    private TextView messageTitle;
    private TextView tvSubTitleA;
    private ImageView ivSubTitleA;
    private EmojiTextView tvSubContent;
    private TextView tvSubTitleB;
    private ImageView ivSubTitleB;
    private EmojiTextView tvSubContentB;
    /**
     * isSender must match the layout that was inflated, because each side looks up different view
     * ids.
     */
    public CollectChatViewHolder(View itemView, boolean isSender) {
        super(itemView);
        // Assigned before the lookups because the branch below depends on it, as do onBind and
        // applyStyle later.
        mIsSender=isSender;
        ivCheckBox = itemView.findViewById(R.id.iv_check_box);
        mBubble = itemView.findViewById(R.id.bubble);
        mDateTv = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        mAvatarIv = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        messageTitle  = itemView.findViewById(R.id.message_title);
        tvSubTitleA  = itemView.findViewById(R.id.tv_sub_title_a);
        ivSubTitleA  = itemView.findViewById(R.id.iv_sub_title_a);
        tvSubContent  = itemView.findViewById(R.id.tv_sub_content);
        tvSubTitleB  = itemView.findViewById(R.id.tv_sub_title_b);
        ivSubTitleB  = itemView.findViewById(R.id.iv_sub_title_b);
        tvSubContentB  = itemView.findViewById(R.id.tv_sub_content_b);

        if (mIsSender) {
            mSendAnimationView = itemView.findViewById(R.id.send_animation_view);
            mSendingPb = itemView.findViewById(R.id.aurora_pb_msgitem_sending);
            mResendIb = itemView.findViewById(R.id.aurora_ib_msgitem_resend);
            mDisplayNameTv = itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            // jumpMsgFl is only looked up on the receiver side.
            jumpMsgFl = itemView.findViewById(R.id.jump_msg_fl);
            mDisplayNameTv=itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
        // Views from here on are looked up for both sides.
        mDestroyTimer=itemView.findViewById(R.id.destroy_timer);
        mSmlReply = itemView.findViewById(R.id.sml_item_message);
        mll_reply = itemView.findViewById(R.id.ll_reply);
        tv_reply_user = itemView.findViewById(R.id.tv_reply_user);
        tv_reply_message = itemView.findViewById(R.id.tv_reply_message);
        iv_reply_type = itemView.findViewById(R.id.iv_reply_type);
        mfl_txt_message = itemView.findViewById(R.id.fl_txt_message);
        mLl_forward = itemView.findViewById(R.id.ll_forward);
        tv_forward_user = itemView.findViewById(R.id.tv_forward_user);
        mSendTime=itemView.findViewById(R.id.send_time);
    }

    @Override
    public void onBind(MESSAGE message) {
        // The base class binding runs before this holder's own view updates.
        super.onBind(message);
        // Stays null when the text is blank or the loader returns nothing; the preview rows and
        // title are then not touched and keep whatever they last showed.
        CollectChatBean collectChatBean = null;
            if (message!=null&&StringUtils.isNotBlank(message.getText())){
                collectChatBean = mImageLoader.loadCollectChat(message.getText());
                if(collectChatBean!=null){
                    final List<CollectChatChildrenBean> collectChatChildrenBeans = collectChatBean.getMessage();
                    // An empty child list skips both preview rows entirely, including the clearing
                    // of the B row below.
                    if(collectChatChildrenBeans!=null&&!collectChatChildrenBeans.isEmpty()){
                        CollectChatChildrenBean collectChatChildrenBeanA = collectChatChildrenBeans.get(0);
                        // The second child is optional; with exactly one child, B is null and the
                        // else branch below blanks the B row.
                        CollectChatChildrenBean collectChatChildrenBeanB = collectChatChildrenBeans.size() > 1 ? collectChatChildrenBeans.get(1) : null;
                        if(collectChatChildrenBeanA!=null){
                            // The nickname is preferred and the user name is the fallback; for
                            // example, a blank nickname with user name "amy" shows "amy:".
                            String nameA ="";
                            if (StringUtils.isNotBlank(collectChatChildrenBeanA.getNickName())) {
                                nameA = collectChatChildrenBeanA.getNickName() + ":";
                            } else {
                                nameA = collectChatChildrenBeanA.getUserName() + ":";
                            }
                            tvSubTitleA.setText(nameA);
                            int type = collectChatChildrenBeanA.getType();
                            // 1 text, 4 image, 9 file, 6 video, 7 voice, 5 location
                            switch (type) {
                                // A text child shows its own message with no icon; a blank message
                                // is written as "" so the previous item's text does not remain.
                                case 1:
                                    ivSubTitleA.setVisibility(View.GONE);
                                    if(StringUtils.isNotBlank(collectChatChildrenBeanA.getMessage())){
                                        tvSubContent.setText(collectChatChildrenBeanA.getMessage());
                                    }else{
                                        tvSubContent.setText("");
                                    }
                                    break;
                                // Media and location children show a type icon plus a localized
                                // label instead of their content.
                                case 4:
                                    ivSubTitleA.setVisibility(View.VISIBLE);
                                    ivSubTitleA.setImageResource(R.drawable.icon_reply_type_picture);
                                    tvSubContent.setText(R.string.pic);
                                    break;
                                case 9:
                                    ivSubTitleA.setVisibility(View.VISIBLE);
                                    ivSubTitleA.setImageResource(R.drawable.icon_chats_file);
                                    tvSubContent.setText(R.string.file);
                                    break;
                                case 6:
                                    ivSubTitleA.setVisibility(View.VISIBLE);
                                    ivSubTitleA.setImageResource(R.drawable.icon_reply_type_video);
                                    tvSubContent.setText(R.string.video_n);
                                    break;
                                case 7:
                                    ivSubTitleA.setVisibility(View.VISIBLE);
                                    ivSubTitleA.setImageResource(R.drawable.icon_reply_type_voice);
                                    tvSubContent.setText(R.string.voice);
                                    break;
                                case 5:
                                    ivSubTitleA.setVisibility(View.VISIBLE);
                                    ivSubTitleA.setImageResource(R.drawable.icon_reply_type_location);
                                    tvSubContent.setText(R.string.type_location);
                                    break;
                                // Any other type keeps the name but clears both the icon and the
                                // content.
                                default:
                                    ivSubTitleA.setVisibility(View.GONE);
                                    tvSubContent.setText("");
                                    break;
                            }
                        }
                        // Same name fallback and type mapping as the first row, applied to the B
                        // views.
                        if(collectChatChildrenBeanB!=null){
                            String nameB ="";
                            if (StringUtils.isNotBlank(collectChatChildrenBeanB.getNickName())) {
                                nameB = collectChatChildrenBeanB.getNickName() + ":";
                            } else {
                                nameB = collectChatChildrenBeanB.getUserName() + ":";
                            }
                            tvSubTitleB.setText(nameB);
                            int type = collectChatChildrenBeanB.getType();
                            switch (type) {
                                case 1:
                                    ivSubTitleB.setVisibility(View.GONE);
                                    if(StringUtils.isNotBlank(collectChatChildrenBeanB.getMessage())){
                                        tvSubContentB.setText(collectChatChildrenBeanB.getMessage());
                                    }else{
                                        tvSubContentB.setText("");
                                    }
                                    break;
                                case 4:
                                    ivSubTitleB.setVisibility(View.VISIBLE);
                                    ivSubTitleB.setImageResource(R.drawable.icon_reply_type_picture);
                                    tvSubContentB.setText(R.string.pic);
                                    break;
                                case 9:
                                    ivSubTitleB.setVisibility(View.VISIBLE);
                                    ivSubTitleB.setImageResource(R.drawable.icon_chats_file);
                                    tvSubContentB.setText(R.string.file);
                                    break;
                                case 6:
                                    ivSubTitleB.setVisibility(View.VISIBLE);
                                    ivSubTitleB.setImageResource(R.drawable.icon_reply_type_video);
                                    tvSubContentB.setText(R.string.video_n);
                                    break;
                                case 7:
                                    ivSubTitleB.setVisibility(View.VISIBLE);
                                    ivSubTitleB.setImageResource(R.drawable.icon_reply_type_voice);
                                    tvSubContentB.setText(R.string.voice);
                                    break;
                                case 5:
                                    ivSubTitleB.setVisibility(View.VISIBLE);
                                    ivSubTitleB.setImageResource(R.drawable.icon_reply_type_location);
                                    tvSubContentB.setText(R.string.type_location);
                                    break;
                                default:
                                    ivSubTitleB.setVisibility(View.GONE);
                                    tvSubContentB.setText("");
                                    break;
                            }
                        }else{
                            // Blanks the whole second row so a recycled view does not show an
                            // earlier message's second preview.
                            tvSubTitleB.setText("");
                            ivSubTitleB.setVisibility(View.GONE);
                            tvSubContentB.setText("");
                        }
                    }
                }
            }
        // Defaults to empty, so a bean with a blank title clears the title view rather than
        // leaving the old one.
        String title = "";
        if(collectChatBean!=null){
            if (StringUtils.isNotBlank(collectChatBean.getTitle())){
                title =collectChatBean.getTitle();
                // A title containing this phrase is replaced with the group_chat_records resource,
                // so it shows in the app's language.
                if(title.contains("群组的聊天记录")){
                    title=AppUtils.getApplication().getString(R.string.group_chat_records);
                }
            }
            messageTitle.setText(title);
        }
        if (!mIsSender) {//只加载对方头像
            mImageLoader.loadAvatarImage(mAvatarIv, message);
        }
        //displayName为公用属性，均需赋值
        mDisplayNameTv.setText(message.getFromUser().getDisplayName(mMsgListAdapter.getChannelId()));
        //显示发送失败，正在发送等视图
        if (mIsSender) {
            // Only the three listed statuses change the views; any other status leaves the
            // progress bar and resend button as they were.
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
                    // The listener is replaced on every bind so that a resend always refers to the
                    // message currently bound.
                    mResendIb.setOnClickListener(v -> {
                        //重发事件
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
            }
        }

        // Both headers are hidden first on every bind; initMessageTypeStyle then re-shows the one
        // this message's style needs.
        mll_reply.setVisibility(View.GONE);

        mLl_forward.setVisibility(View.GONE);

        // Must run after the two hides above, or a reply or forward header would be hidden again.
        initMessageTypeStyle(message);

        // Returning true consumes the long press, so the plain click listener set below does not
        // also fire.
        mAvatarIv.setOnLongClickListener(v -> {
            if (mAvatarLongClickListener != null) {
                mAvatarLongClickListener.onAvatarLongClick(message);
            }
            return true;
        });
        // The long-click handler receives the view so the listener can anchor itself to the
        // bubble.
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
        // Clicking the reply header reports onReplyMessageClick instead of the normal message
        // click.
        mll_reply.setOnClickListener(v->{
            if (mMsgClickListener!=null){
                mMsgClickListener.onReplyMessageClick(message);
            }
        });
        // In choice mode the root intercepts touches and the whole row reports to
        // mOnItemClickListener; otherwise interception is turned off and the row listener is
        // removed. The cast requires the item root to be a ChatItemRoot.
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

    /**
     * Applies MessageListStyle values to the date label, header padding, display name and avatar;
     * the sender side hides the avatar and name whatever the style says.
     */
    @Override
    public void applyStyle(MessageListStyle style) {
        super.applyStyle(style);
        //日期
        mDateTv.setTextSize(style.getDateTextSize());
        mDateTv.setTextColor(style.getDateTextColor());
        mDateTv.setPadding(style.getDatePaddingLeft(), style.getDatePaddingTop(),
                style.getDatePaddingRight(), style.getDatePaddingBottom());
        mDateTv.setBgCornerRadius(style.getDateBgCornerRadius());
        mDateTv.setBgColor(style.getDateBgColor());

        //气泡 根据左右边发送方接收方设置不同padding
        if(mIsSender){
            // The reply and forward headers reuse the bubble padding of their side, sender or
            // receiver.
            mll_reply.setPadding(style.getSendBubblePaddingLeft(), style.getSendBubblePaddingTop(),
                    style.getSendBubblePaddingRight(), style.getSendBubblePaddingBottom());
            mLl_forward.setPadding(style.getSendBubblePaddingLeft(), style.getSendBubblePaddingTop(),
                    style.getSendBubblePaddingRight(), style.getSendBubblePaddingBottom());

        }else {
            mll_reply.setPadding(style.getReceiveBubblePaddingLeft(), style.getReceiveBubblePaddingTop(),
                    style.getReceiveBubblePaddingRight(), style.getReceiveBubblePaddingBottom());
            mLl_forward.setPadding(style.getReceiveBubblePaddingLeft(), style.getReceiveBubblePaddingTop(),
                    style.getReceiveBubblePaddingRight(), style.getReceiveBubblePaddingBottom());
        }
        //发送者name
        mDisplayNameTv.setTextSize(style.getDisplayNameTextSize());
        mDisplayNameTv.setTextColor(style.getDisplayNameTextColor());
        mDisplayNameTv.setPadding(style.getDisplayNamePaddingLeft(), style.getDisplayNamePaddingTop(),
                style.getDisplayNamePaddingRight(), style.getDisplayNamePaddingBottom());
        mDisplayNameTv.setEms(style.getDisplayNameEmsNumber());
        //头像
        ViewGroup.LayoutParams params = mAvatarIv.getLayoutParams();
        params.width = style.getAvatarWidth();
        params.height = style.getAvatarHeight();
        mAvatarIv.setLayoutParams(params);
        mAvatarIv.setBorderRadius(style.getAvatarRadius());
        if (mIsSender) {
            mAvatarIv.setVisibility(View.GONE);
            mDisplayNameTv.setVisibility(View.GONE);
        } else {
            // getAvatarIsDisplay is passed directly as a visibility value and controls both the
            // avatar and the display name.
            mAvatarIv.setVisibility(style.getAvatarIsDisplay());
            mDisplayNameTv.setVisibility(style.getAvatarIsDisplay());
        }
    }


    /**
     * Shows the reply header (style 2) or the forward header (style 3) and fills in the user name
     * asynchronously; messages with any other style keep both headers hidden as onBind left them.
     */
    private void initMessageTypeStyle(MESSAGE message) {
        // style 2: reply, style 3: forward
        if (message.getStyle() == 2) {
            // Alt info is read from the message's JSON; a null result hides the reply header.
            AltInfo altInfo = (AltInfo) JSONUtil.toBean(message.getAltInfo(), new TypeToken<AltInfo>() {}.getType());
            if (altInfo!=null){
                mll_reply.setVisibility(View.VISIBLE);
                // With no image loader the header stays visible but its user name and reply
                // content are not filled.
                if (mImageLoader!=null){
                    mImageLoader.loadUserInfo(altInfo.getUserId(), new LoaderCallBack() {
                        @Override
                        public void onSuccess(String name) {
                            // Name order: the loaded name first, then the alt info user's
                            // nickname, then the alt info user name.
                            if (StringUtils.isNotBlank(name)) {
                                tv_reply_user.setText(name);
                            } else {
                                //为空的话
                                if (altInfo.getUser()!=null){
                                    tv_reply_user.setText(altInfo.getUser().getNickname());
                                }else{
                                    tv_reply_user.setText(altInfo.getUserName());
                                }
                            }
                            // upDateReplyUI runs only on success; onError leaves the reply header
                            // as it was.
                            upDateReplyUI(altInfo);
                        }
                        @Override
                        public void onError(String id) {
                        }
                    });
                }
            }else{
                mll_reply.setVisibility(View.GONE);
            }

        }
        else if(message.getStyle() == 3) {
            // Shown here and again inside the null check; a null forwarded user then hides it.
            mLl_forward.setVisibility(View.VISIBLE);
            IUser forwardedUser = message.getForwardedUser();
            if (forwardedUser!=null){
                mLl_forward.setVisibility(View.VISIBLE);
                if (mImageLoader!=null){
                    mImageLoader.loadUserInfo(forwardedUser.getId(), new LoaderCallBack() {
                        @Override
                        public void onSuccess(String name) {
                            if(StringUtils.isNotBlank(name)){
                                tv_forward_user.setText(name);
                            }else{
                                // If the loaded name is blank, the forwarded user's display name
                                // for the adapter's channel is used.
                                String forwardDisplayName = forwardedUser.getDisplayName(mMsgListAdapter.getChannelId());
                                tv_forward_user.setText(forwardDisplayName);
                            }
                        }
                        @Override
                        public void onError(String id) {

                        }
                    });
                }
            }else{
                mLl_forward.setVisibility(View.GONE);
            }
        }
    }
}
