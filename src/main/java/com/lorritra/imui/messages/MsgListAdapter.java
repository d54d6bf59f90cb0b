package com.lorritra.imui.messages;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.model.GroupUser;
import com.lorritra.framework.utils.CacheUserData;
import com.lorritra.imui.R;
import com.lorritra.imui.commons.ImageLoader;
import com.lorritra.imui.commons.models.IMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 消息列表的数据和行：按消息类型和发送方选行布局和 ViewHolder。列表按时间从新到旧排列（第 0 条是最新的一条，显示在最下面）。
 */
public class MsgListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<BaseMessageViewHolder<MESSAGE>> {

    // 与上一条消息相隔超过 5 分钟时显示日期
    private static final long DATE_INTERVAL_MS = 5 * 60 * 1000L;

    // 行的种类，viewType = 种类 * 2 + (自己发的 ? 1 : 0)
    private static final int TEXT = 0;
    private static final int CALL_VIDEO = 1;
    private static final int CALL_VOICE = 2;
    private static final int LOCATION = 3;
    private static final int FILE = 4;
    private static final int PHOTO = 5;
    private static final int VIDEO = 6;
    private static final int EMOJI = 7;
    private static final int VOICE = 8;
    private static final int CARD = 9;
    private static final int GROUP_CARD = 10;
    private static final int COLLECT = 11;
    private static final int EVENT = 12;

    private static final int[] SEND_LAYOUTS = {R.layout.item_send_text, R.layout.item_send_call_video,
            R.layout.item_send_call_voice, R.layout.item_send_location, R.layout.item_send_file,
            R.layout.item_send_photo, R.layout.item_send_video, R.layout.item_send_emoji, R.layout.item_send_voice,
            R.layout.item_send_card, R.layout.item_send_group_card, R.layout.item_send_collect_chats,
            R.layout.item_event_message};
    private static final int[] RECEIVE_LAYOUTS = {R.layout.item_receive_txt, R.layout.item_receive_call_video,
            R.layout.item_receive_call_voice, R.layout.item_receive_location, R.layout.item_receive_file,
            R.layout.item_receive_photo, R.layout.item_receive_video, R.layout.item_receive_emoji,
            R.layout.item_receive_voice, R.layout.item_receive_card, R.layout.item_receive_group_card,
            R.layout.item_receive_collect_chats, R.layout.item_event_message};

    private final String mChannelId;
    private final boolean mIsGroup;
    private final ImageLoader mImageLoader;
    private final List<MESSAGE> mItems = new ArrayList<>();
    private final Set<String> mSelectedIds = new HashSet<>();
    private MessageListStyle mStyle;
    private boolean mIsAdmin;
    private String mJumpMsgId;

    private OnMsgClickListener<MESSAGE> mMsgClickListener;
    private OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;
    private OnAvatarClickListener<MESSAGE> mAvatarClickListener;
    private OnAvatarLongClickListener<MESSAGE> mAvatarLongClickListener;
    private OnMsgStatusViewClickListener<MESSAGE> mMsgStatusViewClickListener;

    public MsgListAdapter(String channelId, boolean isGroup, ImageLoader imageLoader) {
        mChannelId = channelId;
        mIsGroup = isGroup;
        mImageLoader = imageLoader;
    }

    void setStyle(MessageListStyle style) {
        mStyle = style;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public boolean isGroup() {
        return mIsGroup;
    }

    /**
     * 当前用户是否是群主/管理员
     */
    public boolean isAdmin() {
        return mIsAdmin;
    }

    public void setAdmin(boolean admin) {
        mIsAdmin = admin;
        notifyDataSetChanged();
    }

    public String getJumpMsgId() {
        return mJumpMsgId;
    }

    /**
     * 高亮跳转到的消息
     */
    public void setJumpMsgId(String msgLocalId) {
        mJumpMsgId = msgLocalId;
        notifyDataSetChanged();
    }

    public List<MESSAGE> getMessageList() {
        return mItems;
    }

    /**
     * 新消息放到最前
     */
    public void addToStart(MESSAGE message) {
        mItems.add(0, message);
        notifyItemInserted(0);
    }

    /**
     * 更早的消息(按时间从新到旧)放到最后
     */
    public void addHistory(List<MESSAGE> messages) {
        if (messages.isEmpty()) {
            return;
        }
        int oldest = mItems.size() - 1;
        mItems.addAll(messages);
        notifyItemRangeInserted(oldest + 1, messages.size());
        // 原来最早的一条不一定还要显示日期
        if (oldest >= 0) {
            notifyItemChanged(oldest);
        }
    }

    /**
     * 用同一本地id的新消息替换旧的，找不到时不变
     */
    public void updateMessage(MESSAGE message) {
        int position = getMessagePosition(message.getMsgLocalId());
        if (position >= 0) {
            mItems.set(position, message);
            notifyItemChanged(position);
        }
    }

    public void delete(MESSAGE message) {
        int position = getMessagePosition(message.getMsgLocalId());
        if (position >= 0) {
            mItems.remove(position);
            mSelectedIds.remove(message.getMsgLocalId());
            notifyItemRemoved(position);
            if (position < mItems.size()) {
                notifyItemChanged(position);
            }
        }
    }

    public void clear() {
        mItems.clear();
        mSelectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * @return 该本地id的消息所在位置，没有时 -1
     */
    public int getMessagePosition(String msgLocalId) {
        for (int i = 0; i < mItems.size(); i++) {
            if (TextUtils.equals(mItems.get(i).getMsgLocalId(), msgLocalId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 进入/退出多选，退出时清掉已选
     */
    public void setChoiceMode(boolean enable) {
        mStyle.setEnableChoice(enable);
        mSelectedIds.clear();
        notifyDataSetChanged();
    }

    public boolean isSelected(MESSAGE message) {
        return mSelectedIds.contains(message.getMsgLocalId());
    }

    /**
     * @return 选中的消息，按时间从旧到新
     */
    public List<MESSAGE> getSelectedMessages() {
        List<MESSAGE> selected = new ArrayList<>();
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (isSelected(mItems.get(i))) {
                selected.add(mItems.get(i));
            }
        }
        return selected;
    }

    private void toggleSelected(MESSAGE message) {
        if (!mSelectedIds.remove(message.getMsgLocalId())) {
            mSelectedIds.add(message.getMsgLocalId());
        }
        notifyItemChanged(getMessagePosition(message.getMsgLocalId()));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        MESSAGE message = mItems.get(position);
        boolean isSender = message.getFromUser() != null
                && TextUtils.equals(CacheUserData.getInstance().readPersonID(), message.getFromUser().getId());
        return kindOf(message) * 2 + (isSender ? 1 : 0);
    }

    private int kindOf(MESSAGE message) {
        if (message.getStatus() == 0) {
            // 撤回的消息显示成一行提示
            return EVENT;
        }
        switch (message.getType()) {
            case 2:
                return CALL_VIDEO;
            case 3:
                return CALL_VOICE;
            case 4:
                return PHOTO;
            case 5:
                return LOCATION;
            case 6:
                return VIDEO;
            case 7:
                return VOICE;
            case 8:
                return EMOJI;
            case 9:
                return FILE;
            case 10:
                return CARD;
            case 28:
                return GROUP_CARD;
            case 30:
                return COLLECT;
            default:
                return message.isEventMsg(message.getType()) ? EVENT : TEXT;
        }
    }

    @NonNull
    @Override
    public BaseMessageViewHolder<MESSAGE> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int kind = viewType / 2;
        boolean isSender = viewType % 2 == 1;
        int layout = isSender ? SEND_LAYOUTS[kind] : RECEIVE_LAYOUTS[kind];
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        BaseMessageViewHolder<MESSAGE> holder;
        switch (kind) {
            case PHOTO:
            case VIDEO:
            case EMOJI:
                holder = new PhotoViewHolder<>(view, isSender);
                break;
            case VOICE:
                holder = new VoiceViewHolder<>(view, isSender);
                break;
            case CARD:
                holder = new CardViewHolder<>(view, isSender);
                break;
            case GROUP_CARD:
                holder = new GroupCardViewHolder<>(view, isSender);
                break;
            case COLLECT:
                holder = new CollectChatViewHolder<>(view, isSender);
                break;
            case EVENT:
                holder = new EventViewHolder<>(view, isSender);
                break;
            default:
                holder = new TxtViewHolder<>(view, isSender);
                break;
        }
        holder.applyStyle(mStyle);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseMessageViewHolder<MESSAGE> holder, int position) {
        MESSAGE message = mItems.get(position);
        holder.mShowDate = position == mItems.size() - 1
                || (message.getSortTime() - mItems.get(position + 1).getSortTime()) / 1000 > DATE_INTERVAL_MS;
        holder.mImageLoader = mImageLoader;
        holder.mMsgListAdapter = this;
        holder.mMsgClickListener = mMsgClickListener;
        holder.mMsgLongClickListener = mMsgLongClickListener;
        holder.mAvatarClickListener = mAvatarClickListener;
        holder.mAvatarLongClickListener = mAvatarLongClickListener;
        holder.mMsgStatusViewClickListener = mMsgStatusViewClickListener;
        holder.mOnItemClickListener = v -> toggleSelected(message);
        holder.onBind(message);
    }

    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> listener) {
        mMsgClickListener = listener;
    }

    public void setOnMsgLongClickListener(OnMsgLongClickListener<MESSAGE> listener) {
        mMsgLongClickListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener<MESSAGE> listener) {
        mAvatarClickListener = listener;
    }

    public void setOnAvatarLongClickListener(OnAvatarLongClickListener<MESSAGE> listener) {
        mAvatarLongClickListener = listener;
    }

    public void setOnMsgStatusViewClickListener(OnMsgStatusViewClickListener<MESSAGE> listener) {
        mMsgStatusViewClickListener = listener;
    }

    public interface OnMsgClickListener<MESSAGE extends IMessage> {
        /**
         * 点击消息内容；语音消息在此之前已由列表开始/停止播放并标为已听
         */
        void onMessageClick(MESSAGE message);

        /**
         * 点击消息里引用的被回复消息
         */
        void onReplyMessageClick(MESSAGE message);

        /**
         * 自己撤回的文字消息点"重新编辑"
         */
        void onReEdit(MESSAGE message);

        /**
         * 左滑消息：回复它
         */
        void onSwipeReply(MESSAGE message);

        /**
         * 点击事件提示里的用户名
         */
        void onUserClick(GroupUser user);
    }

    public interface OnMsgLongClickListener<MESSAGE extends IMessage> {
        void onMessageLongClick(View view, MESSAGE message);
    }

    public interface OnAvatarClickListener<MESSAGE extends IMessage> {
        void onAvatarClick(MESSAGE message);
    }

    public interface OnAvatarLongClickListener<MESSAGE extends IMessage> {
        void onAvatarLongClick(MESSAGE message);
    }

    public interface OnMsgStatusViewClickListener<MESSAGE extends IMessage> {
        /**
         * 点击发送失败的重发按钮
         */
        void onStatusViewClick(MESSAGE message);
    }
}
