package com.lorritra.global.ui.adapter;

import android.view.View;

import com.lorritra.framework.base.adpter.BaseMultiItemQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.contact.ContentBean;

import java.util.List;

/**
 * 选择联系人：itemType 1 为顶部搜索入口，0 为联系人
 */
public class SelectContactAdapter extends BaseMultiItemQuickAdapter<ContentBean, BaseViewHolder> {

    public SelectContactAdapter(List<ContentBean> data) {
        super(data);
        addItemType(0, R.layout.item_contact);
        addItemType(1, R.layout.item_contact_search_entry);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {
        if (item.getItemType() == 1) {
            helper.addOnClickListener(R.id.ll_search);
            return;
        }
        ItemViewHelper.loadContactAvatar(mContext, helper.getView(R.id.riv_avatar), item);
        helper.setText(R.id.tv_name, ItemViewHelper.contactName(mContext, item));
        helper.getView(R.id.ll_show_time).setVisibility(View.GONE);
        helper.addOnClickListener(R.id.ll_item);
    }
}
