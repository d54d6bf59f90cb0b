package com.lorritra.global.ui.adapter;

import android.view.View;

import com.lorritra.framework.base.adpter.BaseMultiItemQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.contact.ContentBean;

import java.util.List;

/**
 * 转发时选择联系人：itemType 1 为顶部"选择群聊"入口，0 为联系人，名称高亮搜索关键字
 */
public class ForwardCreateChatAdapter extends BaseMultiItemQuickAdapter<ContentBean, BaseViewHolder> {
    //搜索关键字
    private String keyWord = "";

    public ForwardCreateChatAdapter(List<ContentBean> data) {
        super(data);
        addItemType(0, R.layout.item_select_recent_chat);
        addItemType(1, R.layout.item_choose_group_entry);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {
        if (item.getItemType() == 1) {
            helper.getView(R.id.iv_msg).setVisibility(View.GONE);
            helper.addOnClickListener(R.id.ll_choose_group);
            return;
        }
        helper.getView(R.id.cb_add).setVisibility(View.GONE);
        ItemViewHelper.loadContactAvatar(mContext, helper.getView(R.id.riv_avatar), item);
        helper.setText(R.id.tv_name, ItemViewHelper.highlight(mContext, ItemViewHelper.contactName(item), keyWord));
        helper.addOnClickListener(R.id.sml_item);
    }
}
