package com.lorritra.global.ui.adapter;

import android.widget.CheckBox;

import com.lorritra.global.R;
import com.lorritra.global.model.bean.im.BCConversation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 选择要分享名片的群聊（可多选）
 */
public class SelectGroupCardAdapter extends BaseQuickAdapter<BCConversation, BaseViewHolder> {
    //搜索关键字
    private String keyWord = "";

    public SelectGroupCardAdapter(List<BCConversation> data) {
        super(R.layout.item_select_recent_chat, data);
        addChildClickViewIds(R.id.sml_item, R.id.cb_add);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    protected void convert(BaseViewHolder helper, BCConversation item) {
        CheckBox cbAdd = helper.getView(R.id.cb_add);
        cbAdd.setChecked(item.isCheckBox());
        ItemViewHelper.loadConversationAvatar(helper.itemView.getContext(), helper.getView(R.id.riv_avatar), item);
        helper.setText(R.id.tv_name, ItemViewHelper.conversationTitle(helper.itemView.getContext(), item, keyWord));
    }
}
