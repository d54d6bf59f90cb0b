package com.lorritra.global.ui.activity;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorritra.global.R;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.GroupInfoUtil;

import java.util.List;

/**
 * 会话一行：头像、名称（群聊按群显示名与群头像）
 */
public class ConversationRowAdapter extends BaseQuickAdapter<BCConversation, BaseViewHolder> {

    public ConversationRowAdapter(List<BCConversation> data) {
        super(R.layout.item_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BCConversation item) {
        ImageView avatar = holder.getView(R.id.riv_avatar);
        if (BCConversation.isGroup(item)) {
            GroupInfoUtil.loadAvatar(getContext(), item.getChannelId(), GroupHelper.getGroupAvatar(item.getChannelId()), avatar);
            holder.setText(R.id.tv_name, GroupHelper.getGroupDisplayName(item.getChannelId()));
        } else {
            GlideUtils.load(getContext(), GetFileUrlUtil.getFileUrl(item.getImageId()), avatar, R.drawable.icon_default_avatar);
            holder.setText(R.id.tv_name, item.getTitle());
        }
    }
}
