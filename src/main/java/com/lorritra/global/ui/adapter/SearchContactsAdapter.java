package com.lorritra.global.ui.adapter;

import android.view.View;

import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.global.R;
import com.lorritra.global.helper.UserHelper;
import com.lorritra.global.model.bean.SearchContactsBean;

import java.util.List;

/**
 * 聊天记录搜索到的联系人
 */
public class SearchContactsAdapter extends BaseQuickAdapter<SearchContactsBean, BaseViewHolder> {

    public SearchContactsAdapter(List<SearchContactsBean> data) {
        super(R.layout.item_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchContactsBean item) {
        ItemViewHelper.loadUserAvatar(mContext, helper.getView(R.id.riv_avatar), UserHelper.getAvatar(item.id));
        helper.setText(R.id.tv_name, UserHelper.getDisplayName(item.id));
        helper.getView(R.id.ll_show_time).setVisibility(View.GONE);
        helper.addOnClickListener(R.id.ll_item);
    }
}
