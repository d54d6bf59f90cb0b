package com.lorritra.global.ui.adapter;

import android.widget.CheckBox;

import com.lorritra.global.R;
import com.lorritra.global.model.bean.im.BCConversation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 分享名片时选择会话，多选时显示勾选框
 */
public class SharedContactAdapter extends BaseQuickAdapter<BCConversation, BaseViewHolder> {

    public SharedContactAdapter(List<BCConversation> data) {
        super(R.layout.item_select_recent_chat, data);
        addChildClickViewIds(R.id.sml_item, R.id.cb_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, BCConversation item) {
        CheckBox cbAdd = helper.getView(R.id.cb_add);
        helper.setGone(R.id.cb_add, !item.isHasCheckBox());
        cbAdd.setChecked(item.isCheckBox());
        ItemViewHelper.loadConversationAvatar(helper.itemView.getContext(), helper.getView(R.id.riv_avatar), item);
        helper.setText(R.id.tv_name, ItemViewHelper.conversationTitle(helper.itemView.getContext(), item, item.getKeyWord()));
    }
}
