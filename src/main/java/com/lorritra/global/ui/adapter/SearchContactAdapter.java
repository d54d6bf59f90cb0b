package com.lorritra.global.ui.adapter;

import com.lorritra.global.R;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 联系人搜索结果，关键字高亮
 */
public class SearchContactAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

    public SearchContactAdapter(List<ContentBean> data) {
        super(R.layout.item_contact, data);
        addChildClickViewIds(R.id.ll_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {
        ItemViewHelper.loadContactAvatar(helper.itemView.getContext(), helper.getView(R.id.riv_avatar), item);
        helper.setText(R.id.tv_name, ItemViewHelper.contactName(helper.itemView.getContext(), item));
        helper.setGone(R.id.ll_show_time, true);
    }
}
