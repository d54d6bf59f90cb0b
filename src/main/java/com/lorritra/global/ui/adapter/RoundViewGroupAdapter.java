package com.lorritra.global.ui.adapter;

import android.widget.ImageView;

import com.lorritra.global.R;
import com.lorritra.global.model.bean.im.BCConversation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 已选会话的圆形头像条，点头像取消选择；待删除(退格一次)的半透明
 */
public class RoundViewGroupAdapter extends BaseQuickAdapter<BCConversation, BaseViewHolder> {

    public RoundViewGroupAdapter(List<BCConversation> data) {
        super(R.layout.item_round_view, data);
        addChildClickViewIds(R.id.riv_header);
    }

    @Override
    protected void convert(BaseViewHolder helper, BCConversation item) {
        ImageView rivHeader = helper.getView(R.id.riv_header);
        ItemViewHelper.loadConversationAvatar(helper.itemView.getContext(), rivHeader, item);
        rivHeader.setAlpha(item.isSelected() ? 0.5f : 1f);
    }
}
