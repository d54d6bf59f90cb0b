package com.lorritra.global.ui.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.lorritra.framework.view.swipeMenu.SwipeMenuLayout;
import com.lorritra.global.R;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.utils.TimeSwitchUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 会话列表（已归档会话）：左滑出置顶/取消归档/删除；编辑状态(isCheckBox)显示勾选框并关闭侧滑
 */
public class ConversationListAdapter extends BaseQuickAdapter<BCConversation, BaseViewHolder> {

    public ConversationListAdapter(List<BCConversation> data) {
        super(R.layout.item_conversation, data);
        addChildClickViewIds(R.id.ll_add_friend, R.id.cb_add, R.id.item_set_top, R.id.item_mute, R.id.item_delete);
    }

    @Override
    protected void convert(BaseViewHolder helper, BCConversation item) {
        Context context = helper.itemView.getContext();
        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.sml_item);
        swipeMenuLayout.setSwipeEnable(!item.isCheckBox());
        CheckBox cbAdd = helper.getView(R.id.cb_add);
        if (!item.isCheckBox()) {
            cbAdd.setChecked(false);
        }
        helper.setGone(R.id.cb_add, !item.isCheckBox());

        ItemViewHelper.loadConversationAvatar(context, helper.getView(R.id.riv_avatar), item);
        helper.setText(R.id.tv_name, ItemViewHelper.conversationTitle(context, item, ""));
        helper.setText(R.id.tv_time, item.getSendAtLong() == 0 ? " "
                : String.valueOf(TimeSwitchUtils.formatConversationTime(item.getSendAtLong())));
        // 会话的最新一条消息（撤回的除外）决定摘要的内容和类型
        MyMessageDB newest = ChatManger.getInstance().getNewMsgDBByChannelId(item.getChannelId());
        if (newest != null && newest.getStatus() != 0) {
            item.setMessage(newest.getMessage());
            item.setMessageType(newest.getType());
        }
        helper.setText(R.id.tv_message, messageSummary(context, item));
        helper.setText(R.id.tv_unread, String.valueOf(item.getUnreadMessage()));
        helper.setGone(R.id.tv_unread, item.getUnreadMessage() <= 0);

        helper.setText(R.id.item_set_top, item.isStickyOnTop() ? R.string.chat_list_item_top_cancel : R.string.chat_list_item_top);
        helper.setText(R.id.item_mute, item.isMessageArchive() ? R.string.chat_list_item_unarchive : R.string.chat_list_item_archive);
    }

    // 最后一条消息：文本原样显示，其它类型显示类型名
    private String messageSummary(Context context, BCConversation item) {
        switch (item.getMessageType()) {
            case 2:
                return context.getString(R.string.chat_msg_vcalls);
            case 3:
                return context.getString(R.string.chat_msg_calls);
            case 4:
                return context.getString(R.string.chat_msg_pic);
            case 5:
                return context.getString(R.string.chat_msg_location);
            case 6:
                return context.getString(R.string.chat_msg_video);
            case 7:
                return context.getString(R.string.chat_msg_voice);
            case 8:
                return context.getString(R.string.chat_msg_stickers);
            default:
                return item.getMessage() == null ? "" : item.getMessage();
        }
    }
}
