package com.lorritra.global.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.global.R;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.model.bean.FriendApplication;
import com.lorritra.global.model.bean.contact.ParticipantChannel;

import java.util.List;

/**
 * 删除群成员：勾选要移出的成员，点右侧图标查看资料
 */
public class GroupDeleteAdapter extends BaseQuickAdapter<FriendApplication, BaseViewHolder> {
    // 是否显示勾选框
    private boolean checked;

    public GroupDeleteAdapter(List<FriendApplication> data) {
        super(R.layout.item_group_delete, data);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendApplication item) {
        ParticipantChannel participant = item.getExtraData();
        ItemViewHelper.loadUserAvatar(mContext, helper.getView(R.id.riv_avatar), participant.getItemAvatar());
        helper.setText(R.id.tv_name, GroupHelper.getMemberDisplayName(participant.getChannelId(), participant.getUserId()));
        CheckBox cbAdd = helper.getView(R.id.cb_add);
        cbAdd.setVisibility(checked ? View.VISIBLE : View.GONE);
        cbAdd.setChecked(item.isChecked());
        helper.addOnClickListener(R.id.root);
        helper.addOnClickListener(R.id.fl_msg);
    }
}
