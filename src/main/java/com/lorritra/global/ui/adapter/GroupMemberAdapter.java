package com.lorritra.global.ui.adapter;

import com.lorritra.framework.base.adpter.BaseMultiItemQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.global.R;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.model.bean.FriendApplication;
import com.lorritra.global.model.bean.contact.ParticipantChannel;

import java.util.List;

/**
 * 群成员宫格：0 成员 1 添加成员 2 移除成员
 */
public class GroupMemberAdapter extends BaseMultiItemQuickAdapter<FriendApplication, BaseViewHolder> {

    private EventListener eventListener;

    public GroupMemberAdapter(List<FriendApplication> data) {
        super(data);
        // Add (1) and remove (2) share one layout and differ only in icon and text.
        addItemType(0, R.layout.item_group_member);
        addItemType(1, R.layout.item_group_member_action);
        addItemType(2, R.layout.item_group_member_action);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendApplication item) {
        int itemType = item.getItemType();
        if (itemType == 0) {
            // Type 0 items need getExtraData set; it is read here and again on click.
            ParticipantChannel participant = item.getExtraData();
            ItemViewHelper.loadUserAvatar(mContext, helper.getView(R.id.riv_avatar), participant.getItemAvatar());
            helper.setText(R.id.tv_name, GroupHelper.getMemberDisplayName(participant.getChannelId(), participant.getUserId()));
        } else {
            // Any type other than 1 gets the remove icon and text.
            helper.setImageResource(R.id.iv_action, itemType == 1 ? R.drawable.icon_group_member_add : R.drawable.icon_group_member_remove);
            helper.setText(R.id.tv_action, mContext.getString(itemType == 1 ? R.string.search_user_add : R.string.confirm_remove));
        }
        helper.itemView.setOnClickListener(v -> {
            // Clicks before a listener is set do nothing.
            if (eventListener == null) {
                return;
            }
            if (itemType == 0) {
                eventListener.onClickParticipant(item.getExtraData());
            } else if (itemType == 1) {
                eventListener.onClickAddParticipant();
            } else {
                // Any type other than 0 or 1 is handled as remove.
                eventListener.onClickRemoveParticipant();
            }
        });
    }

    public interface EventListener {
        void onClickParticipant(ParticipantChannel participant);

        void onClickAddParticipant();

        void onClickRemoveParticipant();
    }
}
