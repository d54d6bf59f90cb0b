package com.lorritra.global.ui.adapter;

import android.widget.ImageView;

import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.global.R;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.utils.GroupInfoUtil;

import java.util.List;

/**
 * 已选联系人/群的圆形头像条，点头像取消选择；待删除(退格一次)的半透明
 */
public class RoundViewAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

    public RoundViewAdapter(List<ContentBean> data) {
        super(R.layout.item_round_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {
        ImageView rivHeader = helper.getView(R.id.riv_header);
        if (item.getType() == 1 || item.getPrivateChannel() == null) {
            ItemViewHelper.loadContactAvatar(mContext, rivHeader, item);
        } else {
            String channelId = item.getPrivateChannel().getId();
            GroupInfoUtil.loadAvatar(mContext, channelId, GroupHelper.getGroupAvatar(channelId), rivHeader);
        }
        rivHeader.setAlpha(item.isSelected() ? 0.5f : 1f);
        helper.addOnClickListener(R.id.riv_header);
    }
}
