package com.lorritra.global.ui.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorritra.global.R;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;

import java.util.List;

/**
 * 群成员一行：头像、群昵称
 */
public class ParticipantRowAdapter extends BaseQuickAdapter<ParticipantChannelDB, BaseViewHolder> {

    public ParticipantRowAdapter(List<ParticipantChannelDB> data) {
        super(R.layout.item_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ParticipantChannelDB item) {
        String photo = item.getUser() == null ? "" : item.getUser().getPhotoFileId();
        GlideUtils.load(getContext(), GetFileUrlUtil.getFileUrl(photo), holder.getView(R.id.riv_avatar), R.drawable.icon_default_avatar);
        holder.setText(R.id.tv_name, item.getUserName());
    }
}
