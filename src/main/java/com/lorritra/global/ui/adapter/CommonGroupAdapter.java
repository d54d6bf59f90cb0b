package com.lorritra.global.ui.adapter;

import com.lorritra.global.R;
import com.lorritra.global.model.bean.im.BCConversation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 共同群组搜索结果
 */
public class CommonGroupAdapter extends BaseQuickAdapter<BCConversation, BaseViewHolder> {
    //搜索关键字
    private String keyWord = "";

    public CommonGroupAdapter(List<BCConversation> data) {
        super(R.layout.item_select_recent_chat, data);
        addChildClickViewIds(R.id.sml_item);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    protected void convert(BaseViewHolder helper, BCConversation item) {
        helper.setGone(R.id.cb_add, true);
        ItemViewHelper.loadConversationAvatar(helper.itemView.getContext(), helper.getView(R.id.riv_avatar), item);
        helper.setText(R.id.tv_name, ItemViewHelper.conversationTitle(helper.itemView.getContext(), item, keyWord));
    }
}
