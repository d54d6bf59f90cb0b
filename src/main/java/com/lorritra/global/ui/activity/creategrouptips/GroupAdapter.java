package com.lorritra.global.ui.activity.creategrouptips;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.framework.model.AitGroupUser;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.CacheUserData;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.framework.view.CircleWatch.CircleWatchView;
import com.lorritra.framework.view.emoji.EmojiTextView;
import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.framework.view.swipeMenu.SwipeMenuLayout;
import com.lorritra.global.R;
import com.lorritra.global.event.model.AllUnReadNumChangedEvent;
import com.lorritra.global.manager.GroupManager;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.group.GroupGameEventBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.bean.im.OperatorBean;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.dbmodel.user.MUserInfoDB;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.GroupInfoUtil;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.TimeSwitchUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.imui.commons.models.IMessage;
import com.lorritra.imui.commons.models.IUser;
import com.lorritra.imui.commons.models.MassageSendCallBack;
import com.lorritra.imui.messages.bean.RobotMessageBean;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each row is inflated from item_chat_list. The list handed to the constructor is the adapter's
 * data, and its BCConversation elements are changed during binding through setMessage,
 * setMessageType and setCurrentSendMessage, so any code reading those fields afterwards sees what
 * the last bind wrote.
 */
public class GroupAdapter extends BaseQuickAdapter<BCConversation, BaseViewHolder> {
    public GroupAdapter(List<BCConversation> iMessageBeanList) {
        super(R.layout.item_chat_list, iMessageBeanList);
    }

    /**
     * Runs for each row as it binds; since row views are reused, every property is set again on
     * every bind rather than taken from the layout. Swiping is switched off, a child click on
     * ll_add_friend is registered so the adapter's child-click listener receives it, and the
     * divider is inset 80 dp from the left.
     */
    @Override
    protected void convert(BaseViewHolder helper, BCConversation item) {
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) helper.getView(R.id.sml_item);
        swipeMenuLayout.setSwipeEnable(false);
        initItemContentView(helper, item);
        helper.addOnClickListener(R.id.ll_add_friend);
        View divider = helper.getView(R.id.item_divider);
        // The cast needs the divider's parent to be a FrameLayout; with any other parent the
        // layout params would be a different class and the cast would throw ClassCastException.
        // The margin is given in dp and converted with dip2px before it is applied.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) divider.getLayoutParams();
        params.leftMargin = AppUtils.dip2px(80);
        divider.setLayoutParams(params);
    }
    /**
     * 会话条目
     */
    private void initItemContentView(BaseViewHolder helper, BCConversation item) {
        //头像
        List<ParticipantChannelDB> gusers = null;
        // Members are read from LocalRepository only for channel type 2; for any other type or a
        // missing channel gusers stays null. Loading them here once lets the avatar code and the
        // group-name fallback below share a single lookup.
        if (item.getChannel() != null && item.getChannel().getType() == 2) {
            gusers = LocalRepository.getInstance()
                    .getGroupUser4List(item.getChannelId());
        }
        initAvatar(helper, item, gusers);
        //名称
        Drawable top = mContext.getResources().getDrawable(R.drawable.icon_chats_secret);
        // setCompoundDrawables draws a drawable at its own bounds, unlike
        // setCompoundDrawablesWithIntrinsicBounds, so the bounds are set first to a 16 dp square;
        // a freshly loaded drawable has empty bounds and would draw nothing.
        top.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
        if (item.getChannel() != null && item.getChannel().getType() != 5) {
            top = null;
        }
        TextView tvTitle = helper.getView(R.id.tv_name);
        // Group titles fall through four sources in order: the remark name, the conversation
        // title, a name GroupInfoUtil builds from the loaded members, and finally the group_list
        // string. For example, a group with no remark and a blank title whose member list yields a
        // non-blank name shows that built name.
        if (item.getChannel() != null && item.getChannel().getType() == 2) {
                if(!StringUtils.isEmpty(BCConversation.getRemarkName(item))){
                    tvTitle.setText(BCConversation.getRemarkName(item));
                }else if(StringUtils.isNotBlank(item.getTitle())) {
                    tvTitle.setText(item.getTitle());
                } else {
                String title = "";
                title = GroupInfoUtil.getGroupName(gusers);
                if (StringUtils.isNotBlank(title)) {
                    tvTitle.setText(title);
                } else {
                    tvTitle.setText(mContext.getString(R.string.group_list));
                }
            }
        } else {
            // Non-group rows show the title or an empty string; the empty string is written
            // explicitly so a recycled row does not keep the previous conversation's title.
            tvTitle.setText(StringUtils.isNotBlank(item.getTitle()) ? item.getTitle() : "");
        }
        tvTitle.setCompoundDrawables(top, null, null, null);
        //时间
        initTime(helper, item);
        //消息、logo
        initLogoAndMessage(helper, item);
    }

    /**
     * 初始化头像
     */
    private void initAvatar(BaseViewHolder helper, BCConversation item, List<ParticipantChannelDB> gusers) {
        RoundedImageView rivAvatar = helper.getView(R.id.riv_avatar);
        // avatar stays empty when the channel is null, or when a non-group conversation has
        // neither an image id nor a public user; GlideUtils then receives getFileUrl of that empty
        // value together with the default icon chosen below.
        String avatar = "";
        if (item.getChannel() != null) {
            if (item.getChannel().getType() == 2) {
                // Groups take the channel's thumbnail id, which may itself be blank; that blank
                // case is handled further down by building an avatar from the members.
                avatar = item.getChannel().getThumbnailId();
            } else {
                if (StringUtils.isNotBlank(item.getImageId())) {
                    avatar = item.getImageId();
                } else if (item.getPublicUser() != null) {
                    // With no image id, a JSON object carrying the public user's photo background
                    // under PBG and nickname under NN is produced and used in place of an image
                    // id, so the value later passed to getFileUrl is this JSON text rather than an
                    // id.
                    Map<String, Object> upMap = new HashMap<>();
                    upMap.put("PBG", item.getPublicUser().getPhotoBackground());
                    if (item.getPublicUser() != null) {
                        upMap.put("NN", item.getPublicUser().getNickName());
                    } else {
                        upMap.put("NN", "");
                    }
                    avatar = JSONUtil.toJson(upMap);
                }
            }
        }
        // The placeholder is the general avatar, switched to the group placeholder for channel
        // type 2.
        int defaultIcon = R.drawable.icon_default_avatar;
        if (item.getChannel() != null && item.getChannel().getType() == 2) {
            defaultIcon = R.drawable.icon_group_default;
        }
        if (item.getChannel() != null && item.getChannel().getType() == 2) {
            //判断是不是novatar
            if (StringUtils.isBlank(avatar) && gusers != null && gusers.size() > 0) {
                GroupInfoUtil.loadGroupAvatar(mContext, GroupInfoUtil.getGroupAvatarUrl(gusers), rivAvatar, 48);
            } else {
                GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(avatar), rivAvatar, defaultIcon);
            }
        } else {
            GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(avatar), rivAvatar, defaultIcon);
        }
    }

    /**
     * 时间
     */
    private void initTime(BaseViewHolder helper, BCConversation item) {
        // A send time of 0 means no time is known; a single space is written rather than leaving
        // the view untouched, so a reused row does not show another conversation's time. Otherwise
        // TimeSwitchUtils formats the value and String.valueOf turns the result into text.
        if (item.getSendAtLong() == 0) {
            helper.setText(R.id.tv_time, " ");
        } else {

            helper.setText(R.id.tv_time,
                    String.valueOf(TimeSwitchUtils.formatConversationTime(item.getSendAtLong())));
        }
    }

    /**
     * logo、消息
     */
    private void initLogoAndMessage(BaseViewHolder helper, BCConversation item) {
        ImageView ivLogo = helper.getView(R.id.iv_logo);
        TextView tvMsgSender = helper.getView(R.id.tv_msg_sender);
        TextView tvMsgSender2 = helper.getView(R.id.tv_msg_sender2);
        // Every bind starts from the same baseline because views are reused: both sender labels
        // and the receipt animation are hidden and the logo is shown; the branches below then hide
        // or replace the logo, and only the group-sender check at the end shows the labels again.
        tvMsgSender.setVisibility(View.GONE);
        tvMsgSender2.setVisibility(View.GONE);
        LottieAnimationView send_animation = helper.getView(R.id.send_animation_view2);
        CircleWatchView destroyTimerView = helper.getView(R.id.destroy_timer2);
        send_animation.setVisibility(View.GONE);
        ivLogo.setVisibility(View.VISIBLE);
        // The newest stored message for this channel is fetched on every bind and decides the
        // whole preview; when it is null the status branches are skipped and only the draft case
        // or the empty-preview case below applies.
        MyMessageDB newMessage = ChatManger.getInstance().getNewMsgDBByChannelId(item.getChannelId());
        // newMessageContent is what finally reaches tv_message; the conversation's message is an
        // intermediate value that the type and event handlers rewrite and that several status
        // branches then copy into newMessageContent. It starts empty, so a branch that assigns
        // nothing leaves the preview blank.
        String newMessageContent = "";
        if (newMessage != null) {
            if (newMessage.getStatus() == 0) {//撤回的消息
                // For status 0 only the message text is set and messageType is left as it was,
                // which is fine because the later status-0 branch shows the conversation's message
                // and never consults the type switches.
                if (WeTalkCacheUtil.readPersonID().equals(newMessage.getUserId())) {
                    item.setMessage(mContext.getResources().getString(R.string.recall_message));
                } else {
                    if (item.getChannel() != null && item.getChannel().getType() == 2) {//群
                        // In groups the sender's display name for this channel comes from the
                        // converted MyMessage, falling back to the generic others string when
                        // there is no sender; every other case, including a missing channel, uses
                        // the other string.
                        MyMessage myMessage = ObjUtil.convert(newMessage);
                        if (myMessage.getFromUser() != null) {
                            item.setMessage(myMessage.getFromUser().getDisplayName(myMessage.getChannelId()) + mContext.getResources()
                                    .getString(R.string.other_recall_message));
                        } else {
                            item.setMessage(mContext.getString(R.string.others) + mContext.getResources()
                                    .getString(R.string.other_recall_message));
                        }
                    } else {//单
                        item.setMessage(mContext.getResources().getString(R.string.other) + mContext.getResources()
                                .getString(R.string.other_recall_message));
                    }
                }
            } else {//非撤回的消息
                // Non-recalled messages copy both body and type into the conversation, and the
                // later switches read that copied type through item.getMessageType().
                item.setMessage(newMessage.getMessage());
                item.setMessageType(newMessage.getType());
            }
            // This check uses the conversation's own type, while the branches above use the
            // channel's type. In group conversations types 42 and 41 replace the text, and
            // getGroupEvent then runs for every message and may overwrite the text again when the
            // message is a group event.
            if (item.getType() == 2) {//群聊
                if (newMessage.getType() == 42) {//隐私聊天
                    item.setMessage(getGroupPrivateMessage(newMessage));
                }else if(newMessage != null && newMessage.getType() == 41){
                    // Type 41 names whoever produced it: the you string when the message's user is
                    // the current user, otherwise the opposite string, inserted into screenshoted.
                    item.setMessage(WeTalkCacheUtil.readPersonID().equals(newMessage.getUserId())
                            ?mContext.getString(R.string.screenshoted,mContext.getString(R.string.you))
                            : mContext.getString(R.string.screenshoted, mContext.getString(R.string.opposite)));
                }
                getGroupEvent(item, newMessage);
            } else {//单聊
                // One-to-one conversations rewrite types 42, 41, 51, 61 and 70; every other type
                // keeps the body copied above.
                if (newMessage.getType() == 42) {//隐私聊天
                    item.setMessage(getPrivateMessage(newMessage));
                } else if (newMessage != null && newMessage.getType() == 41) {
                item.setMessage(WeTalkCacheUtil.readPersonID().equals(newMessage.getUserId())
                        ?mContext.getString(R.string.screenshoted,mContext.getString(R.string.you))
                        : mContext.getString(R.string.screenshoted, mContext.getString(R.string.opposite)));
                } else if (newMessage != null && newMessage.getType() == 51) {
                // Type 51 shows you_create_privacy_chat when the current user sent it and
                // opposite_invite_you_privacy_chat otherwise.
                if (WeTalkCacheUtil.readPersonID().equals(newMessage.getUserId())) {
                    item.setMessage(mContext.getString(R.string.you_create_privacy_chat));
                } else {
                    item.setMessage(mContext.getString(R.string.opposite_invite_you_privacy_chat));
                }
            }else if (newMessage != null && newMessage.getType() == 61) {//通知、扫雷
                    // Only style 61 is rewritten; its body is read as a distance and must parse as
                    // a decimal number. Below 1000 the value is rounded up with an m suffix,
                    // otherwise divided by 1000 and rounded up with a km suffix: 250.3 gives 251m,
                    // 999.2 gives 1000m, and 1500 gives 2km.
                    if(newMessage.getStyle() == 61){
                        String msg =    newMessage.getMessage();
                        Double distance = Double.parseDouble(msg);
                        if(distance<1000){
                            int x = (int)Math.ceil(distance);
                            item.setMessage(mContext.getString(R.string.nearby_event,x+"m"));
                        } else {
                            int x = (int)Math.ceil(distance/1000);
                            item.setMessage(mContext.getString(R.string.nearby_event, x + "km"));
                        }
                    }
            }
            else if (newMessage != null && newMessage.getType() == 70) {//新用户注册
                // Type 70 looks the sender up in the local user table; when a record exists its
                // display name for this channel fills contact_new_register, otherwise the userName
                // stored on the message is used.
                MUserInfo userInfo =  ObjUtil.convert(LocalRepository.getInstance()
                        .getMUserInfoDB(newMessage.getUserId()));
                if(userInfo!=null){
                    item.setMessage(String.format(mContext.getString(R.string.contact_new_register),userInfo.getDisplayName(newMessage.getChannelId())));
                }else{
                    item.setMessage(String.format(mContext.getString(R.string.contact_new_register),newMessage.getUserName()));
                }
            }
            }
            // With the text settled, the status now picks the logo and the final preview. Status 0
            // hides the logo and shows the rewritten text, such as the recall notice built above.
            if (newMessage.getStatus() == 0) {
                ivLogo.setVisibility(View.GONE);
                newMessageContent = item.getMessage();
            } else if (newMessage.getStatus() == -1) {//发送失败的消息，标记失败
                ivLogo.setImageDrawable(ivLogo.getResources().getDrawable(R.drawable.icon_chats_failed));
                if (newMessage.getType() == 2 || newMessage.getType() == 3 || newMessage.getType() == 41) {//语音通话不显示失败标记
                    ivLogo.setVisibility(View.GONE);
                }
                if (newMessage.getType() == 41 || newMessage.getType() == 2 || newMessage.getType() == 3) {//语音通话不显示失败标记
                    newMessageContent = item.getMessage();
                } else {
                    newMessageContent = mContext.getResources().getString(R.string.chat_msg_failed);
                }
            } else if (newMessage.getStatus() == 999) {//正在上传的消息，显示上传标记
                ivLogo.setImageDrawable(ivLogo.getResources().getDrawable(R.drawable.icon_chats_sending));
                if (newMessage.getType() == 2 || newMessage.getType() == 3 || newMessage.getType() == 41) {//语音通话不显示上传标记
                    ivLogo.setVisibility(View.GONE);
                }
                // msgType is the copy written from this same message by setMessageType above,
                // since status 999 is not the recalled case.
                int msgType = item.getMessageType();
                switch (msgType) {
                    case 1://普通文本
                        newMessageContent = item.getMessage();
                        break;
                    case 2://视频通话
                        newMessageContent = mContext.getResources().getString(R.string.chat_msg_vcalls);
                        break;
                    case 3://语音通话
                        newMessageContent = mContext.getResources().getString(R.string.chat_msg_calls);
                        break;
                    case 4://图片
                        newMessageContent = mContext.getResources().getString(R.string.chat_msg_pic);
                        break;
                    case 5://定位
                        newMessageContent = mContext.getResources().getString(R.string.chat_msg_location);
                        break;
                    case 6://视频
                        newMessageContent = mContext.getResources().getString(R.string.chat_msg_video);
                        break;
                    case 7://语音
                        newMessageContent = mContext.getResources().getString(R.string.chat_msg_voice);
                        break;
                    case 8://表情
                        newMessageContent = mContext.getResources().getString(R.string.chat_msg_stickers);
                        break;
                    case 9://文件
                        newMessageContent = mContext.getResources().getString(R.string.chat_msg_file);
                        break;
                    case 10://名片
                        newMessageContent = mContext.getResources().getString(R.string.chat_msg_card);
                        break;
                    case 28://群名片
                        newMessageContent = mContext.getResources().getString(R.string.group_card);
                        break;
                    case 30://混合消息
                        newMessageContent = mContext.getResources().getString(R.string.chat_msg_record);
                        break;
                    // Types 65 and 66 store a JSON object whose title entry becomes the preview; a
                    // blank body or a parse that returns null leaves newMessageContent at its
                    // empty start value.
                    case 65://公告
                    case 66://活动
                        ivLogo.setVisibility(View.GONE);
                        String msg = item.getMessage();
                        if (StringUtils.isNotBlank(msg)) {
                            // The anonymous TypeToken subclass carries the Map<String, String>
                            // type so Gson-based parsing reads the body as string pairs.
                            Map<String, String> dataMap = JSONUtil.toBean(msg, new TypeToken<Map<String, String>>() {
                            }.getType());
                            if (dataMap != null) {
                                newMessageContent = dataMap.get("title");
                            }
                        }
                        break;
                    case 67://顺见
                        newMessageContent = mContext.getResources().getString(R.string.shunjian);
                        break;
                    // Any other type, including the event and system types rewritten earlier,
                    // shows the conversation's message text.
                    default:
                        newMessageContent = item.getMessage();
                }
            } else {//正常消息
                // Sent or received messages get a per-type icon and label. Plain text and any
                // unlisted type hide the logo and show the conversation's message, which is how
                // the screenshot, privacy, event and robot summaries written earlier reach the
                // screen.
                switch (item.getMessageType()) {
                    case 1://普通文本
                        ivLogo.setVisibility(View.GONE);
                        newMessageContent = item.getMessage();
                        break;
                    case 2://视频通话
                        ivLogo.setImageDrawable(ivLogo.getResources().getDrawable(R.drawable.icon_type_vcalls));
                        newMessageContent = mContext.getResources().getString(R.string.chat_msg_vcalls);
                        break;
                    case 3://语音通话
                        ivLogo.setImageDrawable(ivLogo.getResources().getDrawable(R.drawable.icon_type_calls));
                        newMessageContent = mContext.getResources().getString(R.string.chat_msg_calls);
                        break;
                    case 4://图片
                        ivLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_type_picture));
                        newMessageContent = mContext.getResources().getString(R.string.chat_msg_pic);
                        break;
                    case 5://定位
                        ivLogo.setImageDrawable(ivLogo.getResources().getDrawable(R.drawable.icon_chats_list_location));
                        newMessageContent = mContext.getResources().getString(R.string.chat_msg_location);
                        break;
                    case 6://视频
                        ivLogo.setImageDrawable(ivLogo.getResources().getDrawable(R.drawable.icon_type_video));
                        newMessageContent = mContext.getResources().getString(R.string.chat_msg_video);
                        break;
                    case 7://语音
                        ivLogo.setImageDrawable(ivLogo.getResources().getDrawable(R.drawable.icon_type_voice));
                        newMessageContent = mContext.getResources().getString(R.string.chat_msg_voice);
                        break;
                    case 8://表情
                        ivLogo.setImageDrawable(ivLogo.getResources().getDrawable(R.drawable.icon_type_emoji));
                        newMessageContent = mContext.getResources().getString(R.string.chat_msg_stickers);
                        break;
                    case 9://文件
                        ivLogo.setImageDrawable(ivLogo.getResources().getDrawable(R.drawable.icon_type_file));
                        newMessageContent = mContext.getResources().getString(R.string.chat_msg_file);
                        break;
                    case 10://名片
                        ivLogo.setImageDrawable(ivLogo.getResources().getDrawable(R.drawable.icon_chats_list_card));
                        newMessageContent = mContext.getResources().getString(R.string.chat_msg_card);
                        break;
                    case 28://群名片
                        ivLogo.setImageDrawable(ivLogo.getResources().getDrawable(R.drawable.icon_chats_list_card));
                        newMessageContent = mContext.getResources().getString(R.string.group_card);
                        break;
                    case 30://混合消息
                        ivLogo.setImageDrawable(ivLogo.getResources().getDrawable(R.drawable.icon_chats_record));
                        newMessageContent = mContext.getResources().getString(R.string.chat_msg_record);
                        break;
                    case 65://公告
                    case 66://活动
                        ivLogo.setVisibility(View.GONE);
                        String msg = item.getMessage();
                        if (StringUtils.isNotBlank(msg)) {
                            Map<String, String> dataMap = JSONUtil.toBean(msg, new TypeToken<Map<String, String>>() {
                            }.getType());
                            if (dataMap != null) {
                                newMessageContent = dataMap.get("title");
                            }
                        }
                        break;
                    case 67://顺见
                        ivLogo.setImageDrawable(ivLogo.getResources().getDrawable(R.drawable.icon_chats_moment));
                        newMessageContent = mContext.getResources().getString(R.string.shunjian);
                        break;
                    default:
                        ivLogo.setVisibility(View.GONE);
                        newMessageContent = item.getMessage();
                }
            }
        }
        // A non-empty draft overrides everything chosen above: the draft icon is forced visible
        // and the draft text shown. As the first branch of this if/else-if, it also skips the
        // receipt animation and the destruct timer for this bind.
        if(!TextUtils.isEmpty(item.getDraftText())) {
            ivLogo.setVisibility(View.VISIBLE);
            ivLogo.setImageDrawable(ivLogo.getResources().getDrawable(R.drawable.icon_chats_draft));
            newMessageContent = item.getDraftText();
        } else if (newMessage != null && item.getChannel() != null) {
            // Receipt marks appear only for channel types 1 and 5, for the current user's own
            // message at status 10 that is neither an event nor a video or voice call. The
            // starting animation reflects the stored state: read gives the check animation,
            // received the received one, anything else the sent one.
            if (item.getChannel().getType() == 1 || item.getChannel().getType() == 5) {
                if (newMessage.getUserId().equals(WeTalkCacheUtil.readPersonID())
                        && newMessage.getStatus() == 10 && !MyMessage.isEventMessage(
                        newMessage.getType())
                        && newMessage.getType() != ChatType.CALL_CHAT_VIDEO.getValue()
                        && newMessage.getType() != ChatType.CALL_CHAT_VOICE.getValue()) {
                    if (newMessage.getRead() == 1) {
                        // setAnimation with a string loads that JSON file from the app's assets
                        // through Lottie; the view is made visible only after one of the three has
                        // been chosen.
                        send_animation.setAnimation("msg_check_gray.json");
                    } else if (newMessage.getMsgReceived()) {
                        send_animation.setAnimation("msg_received_gray.json");
                    } else {
                        send_animation.setAnimation("msg_send_gray.json");
                    }
                    send_animation.setVisibility(View.VISIBLE);
                    // A MyMessage copy of the row's message carries a callback, and the
                    // conversation keeps it through setCurrentSendMessage, so code that later
                    // reports receipts for that message can move this animation to received or
                    // read without a full rebind. Only onReceived and onRead change the row.
                    MyMessage currentSendMessage = ObjUtil.convert(newMessage);
                    currentSendMessage.setCallBack(new MassageSendCallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(IMessage message) {
                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onReceived(String sid) {
                            // Both callbacks act only while the animation is visible, so a row
                            // that was rebound and hid it at the start of a later bind is left
                            // alone; otherwise the new animation is set and played.
                            if (send_animation != null && send_animation
                                    .getVisibility() == View.VISIBLE) {
                                send_animation.setAnimation("msg_received_gray.json");
                                send_animation.playAnimation();
                            }
                        }

                        @Override
                        public void onRead(String sid) {
                            if (send_animation != null && send_animation
                                    .getVisibility() == View.VISIBLE) {
                                send_animation.setAnimation("msg_check_gray.json");
                                send_animation.playAnimation();
                            }
                        }
                    });
                    item.setCurrentSendMessage(currentSendMessage);

                }
            }
            // Destruct timers apply to channel types 5 and 2 when the message is at status 10 with
            // destruct set to 1. The seconds value becomes milliseconds, and the reference time is
            // the read time when one is recorded, else the creation time.
            if (item.getChannel().getType() == 5 || item.getChannel().getType() == 2) {
                if (newMessage.getStatus() == 10 && newMessage.getDestruct() == 1) {
                    long maxTime = newMessage.getDestructSeconds() * 1000;
                    long processTime = newMessage.getCreatedAt(); // 默认是创建时间
                    processTime = newMessage.getMsgReadTime() != 0 ? newMessage.getMsgReadTime() : processTime; // 优先使用阅读时间
                    // msgTime is the reference time minus the current clock. Example:
                    // destructSeconds 30 gives maxTime 30000; a reference time 12000 ms ahead of
                    // now gives msgTime 12000, and the view is started with those two values.
                    // Positive values at or above Long.MAX_VALUE / 2 and a result of exactly 0
                    // match neither branch, so nothing happens for them.
                    long msgTime = processTime - System.currentTimeMillis();
                    //计时
                    if (msgTime > 0 && msgTime < Long.MAX_VALUE / 2) {
                        destroyTimerView.setMaxTimeAndMsgTime(maxTime, msgTime);
                        destroyTimerView.startTimer();
                        // When the countdown ends, ChatManger refreshes the channel's newest
                        // message and unread count, an AllUnReadNumChangedEvent is posted on RxBus
                        // for other listeners, and notifyDataSetChanged rebinds every row so this
                        // preview is rebuilt from the refreshed data.
                        destroyTimerView.setListener(new CircleWatchView.OnTimeChangeListener() {
                            @Override
                            public void onTimerEnd() {
                                ChatManger.getInstance().refreshOneNewMsgDBByChannelId(item.getChannelId());
                                ChatManger.getInstance().refreshUnReadByChannelId(item.getChannelId());
                                RxBus.getInstance().post(new AllUnReadNumChangedEvent());
                                notifyDataSetChanged();
                            }
                        });
                    } else if (msgTime < 0) { //阅后即焚时间已过
                        // A negative value is logged, and after 500 ms the channel's newest
                        // message is refreshed and the list rebound; the rebind fetches the
                        // message again, so the row then shows whatever ChatManger holds after the
                        // refresh. The no-argument Handler posts to the looper of the thread that
                        // binds the row.
                        LogUtil.e("destructTime", "setMaxTimeAndMsgTime：" + msgTime);
                        Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            ChatManger.getInstance().refreshOneNewMsgDBByChannelId(item.getChannelId());
                            notifyDataSetChanged();
                        }, 500);
                    }

                }
            }
        }

        // Text messages with mention data get their mentioned members renamed before the text is
        // written below: each member found in the local user table has its userName replaced by
        // that user's display name in this channel, and members not found keep their stored name.
        // The list reaches the view only when tv_message is an EmojiTextView and the converted
        // message has mention info.
        if (newMessage != null && newMessage.getType() == 1
                && StringUtils.isNotBlank(newMessage.getAitInfo())) {//处理@消息格式
            View rv = helper.getView(R.id.tv_message);
            MyMessage myMessage = ObjUtil.convert(newMessage);
            if (rv instanceof EmojiTextView && myMessage.getAitInfo() != null) {
                List<AitGroupUser> aitUses = myMessage.getAitInfo().getAitMembers();
                for (AitGroupUser a : aitUses) {
                    MUserInfoDB userInfoDB = LocalRepository.getInstance().getMUserInfoDB(a.getUserId());
                    if (userInfoDB != null) {
                        IUser toUser = ObjUtil.convert(userInfoDB);
                        a.setUserName(toUser.getDisplayName(newMessage.getChannelId()));
                    }
                }
                ((EmojiTextView) rv).setAltUses(aitUses);
            }
        }
        // With no message and no draft the logo shown by the baseline is hidden and the preview
        // cleared, so a reused row shows nothing from its previous conversation.
        if (newMessage == null && StringUtils.isBlank(item.getDraftText())) {
            ivLogo.setVisibility(View.GONE);
            newMessageContent = "";
        }
        // Types or styles that ChatManger does not support show current_not_support_type and
        // return at once, so the sender labels reset at the start stay hidden for them.
        if (newMessage != null){
            if (!ChatManger.getInstance().IsSupportMassage(newMessage.getType(),newMessage
                    .getStyle())){
                helper.setText(R.id.tv_message, mContext.getString(R.string.current_not_support_type));
                return;
            }else {
                helper.setText(R.id.tv_message, newMessageContent);
            }
        }else {
            helper.setText(R.id.tv_message, newMessageContent);
        }

        // In group conversations, messages from someone else with a non-blank user id and one of
        // the listed content types show the sender's name in the group; a recalled message at
        // status 0 leaves the labels hidden. Both labels become visible together, with the name
        // written into the first.
        if(item.getType() == 2 && newMessage != null
                &&!WeTalkCacheUtil.readPersonID().equals(newMessage.getUserId())
                && (newMessage.getType() == 1 || newMessage.getType() == 4
                || newMessage.getType() == 5 || newMessage.getType() == 6
                || newMessage.getType() == 7 || newMessage.getType() == 8
                || newMessage.getType() == 9 || newMessage.getType() == 10
                || newMessage.getType() == 28 || newMessage.getType() == 30
                || newMessage.getType() == 80 || newMessage.getType()
                == ChatType.MOMENT_SHARED.getValue())
                && StringUtils.isNotBlank(newMessage.getUserId())) {
            if(newMessage.getStatus() != 0){
                tvMsgSender.setText(GroupInfoUtil.getGroupUserName(newMessage.getChannelId(),newMessage.getUserId()));
                tvMsgSender.setVisibility(View.VISIBLE);
                tvMsgSender2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turns a group event into a one-line summary and writes it onto the conversation. It does
     * anything only when GroupManager.isGroupEvent accepts the message; each case below that sets
     * text calls setMessage, and a type with no case keeps the text set earlier.
     */
    private void getGroupEvent(BCConversation item, MyMessageDB dbmsg) {
        if(GroupManager.isGroupEvent(dbmsg)){
            // isAdmin is computed once for the current user and used by styles 20 and 21, while
            // the join-request styles ask GroupInfoUtil again.
            boolean isAdmin = GroupInfoUtil.isAdminInGroup(dbmsg.getChannelId(), WeTalkCacheUtil.readPersonID());
            MyMessage myMessage = ObjUtil.convert(dbmsg);
            OperatorBean operators = myMessage.getOperators();
            // optusername names the operator in quotes, but stays the you string when there is no
            // operator or the operator is the current user.
            String optusername = mContext.getString(R.string.you);
            if (operators != null && !WeTalkCacheUtil.readPersonID().equals(operators.getUserId())) {
                optusername = "\"" + operators.getUser().getDisplayName(dbmsg.getChannelId()) + "\"";
            }
            // Invited users are joined with 、 and each name is quoted. The you string is used only
            // when the current user is the first and only invitee; inside a longer list the
            // current user appears as a quoted display name. Example: invitees [current user, B]
            // give both quoted names joined by 、, while the current user alone gives the you
            // string.
            List<IUser> invited = myMessage.getInvitedUsers();
            String usernames = "";
            if (invited != null) {
                for (IUser user : invited) {
                    if (StringUtils.isNotBlank(usernames)) {
                        usernames += "、" + "\"" + user.getDisplayName(dbmsg.getChannelId()) + "\"";
                    } else {
                        if (WeTalkCacheUtil.readPersonID().equals(user.getId()) && invited.size() == 1) {
                            usernames = mContext.getString(R.string.you);
                        } else {
                            usernames = "\"" + user.getDisplayName(dbmsg.getChannelId()) + "\"";
                        }
                    }
                }
            }
            // The message is converted again for the sender name: username is the quoted display
            // name of another sender, or the you string when the sender is the current user or
            // absent.
            MyMessage myMessage2 = ObjUtil.convert(dbmsg);
            String username = AppUtils.getApplication().getString(R.string.you);
            if (myMessage2.getFromUser() != null) {
                if (WeTalkCacheUtil.readPersonID().equals(myMessage2.getFromUser().getId())) {
                    username = mContext.getString(R.string.you);
                } else {
                    username = "\"" + myMessage2.getFromUser().getDisplayName(dbmsg.getChannelId()) + "\"";
                }
            }

            // For cases 12, 13, 19, 20 and 60 each text starts empty and setMessage is still
            // called, so a style matching no branch clears the preview; cases 14, 15, 17 and 81
            // write nothing in that situation and keep the earlier text.
            switch (dbmsg.getType()) {
                case 11://创建群聊 username+"创建了群聊"
                    item.setMessage(username + mContext.getString(R.string.create_group_chat1));
                    break;
                case 12:
                    String msg = "";
                    // Styles 20 and 21 name the sender only when the current user is an admin;
                    // other members see the generic group_admin string in its place.
                    if (myMessage.getStyle() == 20) {
                        if (isAdmin) {
                            msg = mContext.getString(R.string.host_recover_default_way, username);
                        } else {
                            msg = mContext.getString(R.string.host_recover_default_way, AppUtils.getApplication().getString(R.string.group_admin));
                        }
                    } else if (myMessage.getStyle() == 21) {
                        if (isAdmin) {
                            msg = mContext.getString(R.string.tips_host_use_invite, username);
                        } else {
                            msg = mContext.getString(R.string.tips_host_use_invite, AppUtils.getApplication().getString(R.string.group_admin));
                        }
                    } else if (myMessage.getStyle() == 22) {
                        // Style 22 with a sender formats the sender and the stored message body
                        // into mod_group_name; without a sender host_mod_group_name takes the
                        // converted message's text. Locale.US keeps any locale-dependent
                        // formatting the same on every device.
                        if (myMessage.getFromUser() != null) {
                            msg = String.format(Locale.US, mContext.getString(R.string.mod_group_name), username, dbmsg.getMessage());
                        } else {
                            msg = String.format(Locale.US, mContext.getString(R.string.host_mod_group_name), myMessage.getText());
                        }
                    } else if (myMessage.getStyle() == 24) {
                        if (myMessage.getFromUser() != null) {
                            // Style 24 uses you_have when the current user is the sender and
                            // username otherwise; with no sender msg stays empty and the preview
                            // is cleared.
                            String myname = CacheUserData.getInstance().readPersonID().equals(myMessage.getFromUser().getId()) ? AppUtils.getApplication().getString(R.string.you_have)
                                    : username;
                            msg = AppUtils.getApplication().getString(R.string.become_new_host, myname);

                        }
                    } else if (myMessage.getStyle() == 88) {//设为管理员
                        // Styles 88 and 89 name the invited users list rather than the sender.
                        msg = mContext.getString(R.string.who_added_as_a_group_administrator,usernames);
                    } else if (myMessage.getStyle() == 89) {
                        msg = mContext.getString(R.string.who_have_been_removed_admin_permissions,usernames);
                    }
                    item.setMessage(msg);
                    break;
                case 13://邀请加群
                    String msg1 = "";
                    // Direct invites pick the plural string when more than one user was invited
                    // and the singular one otherwise, both with the operator first and the
                    // invitees second.
                    if (myMessage.getStyle() == 25) {  // 直接邀请
                        if (invited != null && invited.size() > 1) {
                            msg1 = String.format(Locale.US, mContext.getString(R.string.invite_these_into_group), optusername, usernames);
                        } else {
                            msg1 = String.format(Locale.US, mContext.getString(R.string.invite_some_into_group), optusername, usernames);
                        }
                    } else if (myMessage.getStyle() == 26) {
                        // The QR-scan style puts the joined users first and the operator second,
                        // the reverse argument order of style 25.
                        msg1 = String.format(Locale.US, mContext.getString(R.string.into_group_by_scan_qr), usernames, optusername);
                    } else if (myMessage.getStyle() == 80) {
                        msg1 = String.format(Locale.US, mContext.getString(R.string.who_join_group_by_search_group_num), usernames);
                    } else if (myMessage.getStyle() == 81) {
                        // Style 81 swaps in the you string when the only invitee is the current
                        // user, compared against the id from CacheUserData.
                        String join = usernames;
                        if (invited != null && invited.size() == 1 && invited.get(0).getId().equals(CacheUserData.getInstance().readPersonID())){
                            join = mContext.getString(R.string.you);
                        }
                        msg1 = mContext.getString(R.string.who_join_group_by_group_url, join);
                    }
                    item.setMessage(msg1);
                    break;
                case 14://退群、踢人
                case 15://退群、踢人
                    // Style 27 reports the operator leaving. Style 28 uses will_remove_group with
                    // the invitees first when the first invitee is the current user or when there
                    // is no operator, and who_by_who_remove_group with the operator first
                    // otherwise.
                    if (dbmsg.getStyle() == 27) {
                        item.setMessage(optusername + mContext.getString(R.string.leaf_group));
                    } else if (dbmsg.getStyle() == 28) {
                        if (operators != null) {
                            if (invited != null && invited.size() > 0 && WeTalkCacheUtil.readPersonID().equals(invited.get(0).getId())) {
                                item.setMessage(mContext.getString(R.string.will_remove_group, usernames, optusername));
                            } else {
                                item.setMessage(mContext.getString(R.string.who_by_who_remove_group, optusername, usernames));
                            }
                        } else {
                            item.setMessage(mContext.getString(R.string.will_remove_group, usernames, optusername));
                        }
                    }
                    break;
                case 16:
                    item.setMessage(mContext.getString(R.string.add_group));
                    break;
                case 17://申请加群
                    // Join-request styles come in sets: 29, 85 and 90 show apply_join_group to
                    // admins and a request text to others; 30, 86 and 91 use the confirmed text;
                    // 50, 87 and 92 the refused text. Styles 29 and 50 read invited.size(), so
                    // they need the invited list to be present.
                    if (myMessage.getStyle() == 29) {
                        if (GroupInfoUtil.isAdminInGroup(myMessage.getChannelId(), WeTalkCacheUtil.readPersonID())) {

                            item.setMessage(mContext.getString(R.string.apply_join_group));
                        } else {
                            item.setMessage(String.format(Locale.US, mContext.getString(R.string.want_invite_friend_group_chat), optusername, invited.size()));
                        }
                    } else if (myMessage.getStyle() == 30) {
                        item.setMessage(mContext.getString(R.string.who_apply_to_join_group_chat_confirmed, usernames));
                    } else if (myMessage.getStyle() == 50) {
                        item.setMessage(AppUtils.getApplication().getString(R.string.who_invite_some_group_chat_pluse_refused, optusername, String.valueOf(invited.size())));
                    } else if (myMessage.getStyle() == 85) {
                        if (GroupInfoUtil.isAdminInGroup(myMessage.getChannelId(), WeTalkCacheUtil.readPersonID())) {
                            item.setMessage(mContext.getString(R.string.apply_join_group));
                        } else {
                            item.setMessage(mContext.getString(R.string.who_apply_to_join_group_chat_confirm, usernames));
                        }
                    } else if (myMessage.getStyle() == 86) {
                        item.setMessage(mContext.getString(R.string.who_apply_to_join_group_chat_confirmed, usernames));
                    } else if (myMessage.getStyle() == 87) {
                        item.setMessage(AppUtils.getApplication().getString(R.string.who_apply_to_join_group_chat_confirmed_refused, usernames));
                    } else if (myMessage.getStyle() == 90) {
                        if (GroupInfoUtil.isAdminInGroup(myMessage.getChannelId(), WeTalkCacheUtil.readPersonID())) {
                            item.setMessage(mContext.getString(R.string.apply_join_group));
                        } else {
                            item.setMessage(mContext.getString(R.string.who_apply_to_join_group_chat_confirm, usernames));
                        }
                    } else if (myMessage.getStyle() == 91) {
                        item.setMessage(mContext.getString(R.string.who_apply_to_join_group_chat_confirmed, usernames));
                    } else if (myMessage.getStyle() == 92) {
                        item.setMessage(AppUtils.getApplication().getString(R.string.who_apply_to_join_group_chat_confirmed_refused, usernames));
                    }
                    break;
                case 18://扫码加群
                    // The QR-join type formats only the operator's name into into_group_by_qr.
                    item.setMessage(String.format(Locale.US, mContext.getString(R.string.into_group_by_qr), optusername));
                    break;
                case 19://视频通话
                    String msg7 = "";
                    // For call events style 38 names the sender in the setup string and style 39
                    // uses the fixed end string; any other style clears the preview.
                    if (myMessage.getStyle() == 38) {
                        msg7 = mContext.getString(R.string.setup_video_call, username);
                    } else if (myMessage.getStyle() == 39) {
                        msg7 = mContext.getString(R.string.video_call_end);
                    }
                    item.setMessage(msg7);
                    break;
                case 20://语音通话
                    String msg8 = "";
                    if (myMessage.getStyle() == 38) {
                        msg8 = mContext.getString(R.string.setup_voice_call, username);
                    } else if (myMessage.getStyle() == 39) {
                        msg8 = mContext.getString(R.string.voice_call_end);
                    }
                    item.setMessage(msg8);
                    break;
                case 60://群全体禁言、解禁、指定禁言
                    String msg9 = "";
                    // Styles 40 and 41 read the sender's id, so these events need a sender; the
                    // you variant is chosen when the current user is the sender. Styles 42 and 43
                    // name the invited users.
                    if (myMessage.getStyle() == 40) {
                        if (WeTalkCacheUtil.readPersonID().equals(myMessage.getFromUser().getId())) {
                            msg9 = mContext.getString(R.string.you_all_forbid);
                        } else {
                            msg9 = mContext.getString(R.string.owner_all_forbid);
                        }
                    } else if (myMessage.getStyle() == 41) {
                        if (CacheUserData.getInstance().readPersonID().equals(myMessage.getFromUser().getId())) {
                            msg9 = mContext.getString(R.string.you_all_unforbid);
                        } else {
                            msg9 = mContext.getString(R.string.owner_all_unforbid);
                        }
                    } else if (myMessage.getStyle() == 42) {
                        msg9 = mContext.getString(R.string.someone_forbided, usernames);
                    } else if (myMessage.getStyle() == 43) {
                        msg9 = mContext.getString(R.string.someone_unforbided, usernames);
                    }
                    item.setMessage(msg9);
                    break;
                case 62://解散群
                    // Disband events format the sender's display name in this channel and need a
                    // sender to be present.
                    IUser user = myMessage.getFromUser();
                    item.setMessage(String.format(mContext.getString(R.string.someone_disband_group), user.getDisplayName(dbmsg.getChannelId())));
                    break;
                case 63://进群绑定机器人
                case 64://解绑机器人
                    item.setMessage(getRobotMessage(dbmsg));
                    break;
                case 81://群游戏
                    // Game events need both the invite user and the sender plus a non-blank text;
                    // the text is parsed as GroupGameEventBean, whose type 1, 2 or 3 selects a
                    // game name string, with any other type or a null parse leaving the name
                    // empty.
                    IUser from = myMessage.getInvite();
                    IUser fromUser = myMessage.getFromUser();
                    if(from != null && fromUser != null) {
                        if (StringUtils.isNotBlank(myMessage.getText())) {
                            String gameName = "";
                            GroupGameEventBean bean = JSONUtil.toBean(myMessage.getText(), GroupGameEventBean.class);
                            if (bean != null) {
                                switch (bean.getType()) {
                                    case "1":
                                        gameName = mContext.getString(R.string.fg_game);
                                        break;
                                    case "2":
                                        gameName = mContext.getString(R.string.dice_game);
                                        break;
                                    case "3":
                                        gameName = mContext.getString(R.string.coin_game);
                                        break;
                                }
                            }
                            //0:id 1:invite 2:host
                            String text = "";
                            // join_group_game takes the sender's name first, the invite user's
                            // name second and the game name third, each name replaced by the you
                            // string when it belongs to the current user. Example: the current
                            // user as sender with B as invite user gives you, B's display name and
                            // the game name.
                            String userId = CacheUserData.getInstance().readPersonID();
                            if (userId.equals(fromUser.getId())) {
                                if (userId.equals(from.getId())) {
                                    text = String.format(mContext.getString(R.string.join_group_game), mContext.getString(R.string.you), mContext.getString(R.string.you), gameName);
                                } else {
                                    String other = from.getDisplayName(dbmsg.getChannelId());
                                    text = String.format(mContext.getString(R.string.join_group_game), mContext.getString(R.string.you), other, gameName);
                                }
                            } else {
                                if (userId.equals(from.getId())) {
                                    String host = fromUser.getDisplayName(dbmsg.getChannelId());
                                    text = String.format(mContext.getString(R.string.join_group_game), host, mContext.getString(R.string.you), gameName);
                                } else {
                                    String other = from.getDisplayName(dbmsg.getChannelId());
                                    String host = fromUser.getDisplayName(dbmsg.getChannelId());
                                    text = String.format(mContext.getString(R.string.join_group_game), host, other, gameName);
                                }
                            }
                            item.setMessage(text);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Summarises robot binding events: isSelf is true only when the sender exists and is the
     * current user, the robot name comes from the message body parsed as RobotMessageBean and
     * stays empty if that returns null, and type 63 or 64 picks the add or remove wording; any
     * other type returns an empty string.
     */
    private String getRobotMessage(MyMessageDB dbmsg) {
        MyMessage myMessage = ObjUtil.convert(dbmsg);
        IUser from = myMessage.getFromUser();
        boolean isSelf = false;
        if (from != null && CacheUserData.getInstance().readPersonID().equals(from.getId())) {
            isSelf = true;
        }
        String robotName = "";
        RobotMessageBean bean = JSONUtil.toBean(myMessage.getMessage(), RobotMessageBean.class);
        if (bean != null) {
            robotName = bean.getRobotName();
        }
        String message = "";
        if (myMessage.getType() == 63) {//绑定机器人
            if (isSelf) {
                message =  mContext.getString(R.string.you_add_robot_event, robotName);
            }else {
                message =  mContext.getString(R.string.group_add_robot_event, robotName);
            }
        } else if (myMessage.getType() == 64) {//解绑机器人
            if (isSelf) {
                message =  mContext.getString(R.string.you_remove_robot_event, robotName);
            } else {
                message = mContext.getString(R.string.group_remove_robot_event, robotName);
            }
        }
        return message;
    }

    /**
     * Builds the one-to-one privacy-chat summary. The prefix is the you string when the current
     * user sent it and the other string otherwise; styles 37, 35, 36, 33 and 34 each take the
     * prefix and the duration converted by switchStr, and any other style yields an empty string.
     * Style 37 passes its arguments through getString, while the others format their template with
     * String.format and Locale.US.
     */
    private String getPrivateMessage(MyMessageDB dbmsg) {
        String prefix = mContext.getString(R.string.other);
        if (WeTalkCacheUtil.readPersonID().equals(dbmsg.getUserId())) {
            prefix = mContext.getString(R.string.you);
        }
        return 37 == dbmsg.getStyle() ?
                String.format(Locale.US, mContext.getString(R.string.message_miss_time, prefix, switchStr(dbmsg.getMessage()))) :
                (35 == dbmsg.getStyle() ? String.format(Locale.US, mContext.getString(R.string.click_message_miss_time), prefix, switchStr(dbmsg.getMessage())) :
                        (36 == dbmsg.getStyle() ? String.format(Locale.US, mContext.getString(R.string.message_auto_miss), prefix, switchStr(dbmsg.getMessage())) :
                                (33 == dbmsg.getStyle() ? String.format(Locale.US, mContext.getString(R.string.start_message_miss), prefix, switchStr(dbmsg.getMessage())) :
                                        (34 == dbmsg.getStyle() ? String.format(Locale.US, mContext.getString(R.string.close_bfr), prefix, switchStr(dbmsg.getMessage()))
                                                : "")
                                )));
    }

    /**
     * Group privacy-chat summary: style 37 inserts the localised duration, style 34 uses a fixed
     * text, and any other style gives an empty string, which the caller still writes as the
     * message.
     */
    private String getGroupPrivateMessage(MyMessageDB dbmsg) {
        return 37 == dbmsg.getStyle() ?
                mContext.getString(R.string.group_destruct_event, switchStr(dbmsg.getMessage())) :
                (34 == dbmsg.getStyle() ?
                        mContext.getString(R.string.group_close_destruct_event) :
                        "");
    }

    /**
     * Maps the fixed duration labels stored in message bodies, from 5秒 to 7天, to the matching
     * localised strings; any other value, including one that is already localised, is returned
     * unchanged. str must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private String switchStr(String str) {
        String ret = str;
        switch (str) {
            case "5秒":
                ret = mContext.getString(R.string.five_sec);
                break;
            case "10秒":
                ret = mContext.getString(R.string.ten_sec);
                break;
            case "30秒":
                ret = mContext.getString(R.string.thirty_sec);
                break;
            case "1分钟":
                ret = mContext.getString(R.string.one_min);
                break;
            case "5分钟":
                ret = mContext.getString(R.string.five_min);
                break;
            case "30分钟":
                ret = mContext.getString(R.string.thirty_min);
                break;
            case "1小时":
                ret = mContext.getString(R.string.one_hr);
                break;
            case "6小时":
                ret = mContext.getString(R.string.six_hr);
                break;
            case "12小时":
                ret = mContext.getString(R.string.twelve_hr);
                break;
            case "24小时":
                ret = mContext.getString(R.string.one_day);
                break;
            case "7天":
                ret = mContext.getString(R.string.seven_day);
                break;
            default:
                break;
        }
        return ret;
    }
}
