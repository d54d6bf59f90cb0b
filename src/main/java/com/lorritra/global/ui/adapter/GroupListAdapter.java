package com.lorritra.global.ui.adapter;

import com.lorritra.global.R;
import com.lorritra.global.model.bean.SelectedWrapper;
import com.lorritra.global.model.bean.im.BCConversation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 群聊列表（保存的群、共同群、群搜索结果）
 */
public class GroupListAdapter extends BaseQuickAdapter<SelectedWrapper<BCConversation>, BaseViewHolder> {
    //高亮的搜索关键字
    private String keyWord = "";

    public GroupListAdapter(List<SelectedWrapper<BCConversation>> data) {
        super(R.layout.item_group_list, data);
        addChildClickViewIds(R.id.item_content_view);
    }

    public void hightLightKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectedWrapper<BCConversation> item) {
        BCConversation conversation = item.getItem();
        ItemViewHelper.loadConversationAvatar(helper.itemView.getContext(), helper.getView(R.id.riv_avatar), conversation);
        helper.setText(R.id.tv_name, ItemViewHelper.conversationTitle(helper.itemView.getContext(), conversation, keyWord));
    }
}
