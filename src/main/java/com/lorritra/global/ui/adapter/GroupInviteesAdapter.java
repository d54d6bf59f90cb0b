package com.lorritra.global.ui.adapter;

import com.lorritra.framework.base.adpter.BaseMultiItemQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.OperatorBean;

import java.util.List;

/**
 * 邀请进群的人宫格：0 被邀请人 1 查看更多
 */
public class GroupInviteesAdapter extends BaseMultiItemQuickAdapter<OperatorBean, BaseViewHolder> {

    private EventListener eventListener;

    public GroupInviteesAdapter(List<OperatorBean> data) {
        super(data);
        // These item types must match getItemType: 0 is an invitee and 1 is the more cell.
        addItemType(0, R.layout.item_group_member);
        addItemType(1, R.layout.item_group_member_action);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, OperatorBean item) {
        // The more cell has no user, so this returns before getUser is called.
        if (item.getItemType() == 1) {
            helper.setImageResource(R.id.iv_action, R.drawable.icon_group_member_more);
            helper.setText(R.id.tv_action, mContext.getString(R.string.label_more));
            // The listener is read at click time, so setting it after binding still works.
            helper.itemView.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onClickMore();
                }
            });
            return;
        }
        // Type 0 items must carry a user; a null user throws here.
        MUserInfo user = item.getUser();
        ItemViewHelper.loadUserAvatar(mContext, helper.getView(R.id.riv_avatar), user.getPhotoFileId());
        helper.setText(R.id.tv_name, user.getDisplayName());
        helper.itemView.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onClickParticipant(item);
            }
        });
    }

    public interface EventListener {
        void onClickParticipant(OperatorBean bean);

        void onClickMore();
    }
}
