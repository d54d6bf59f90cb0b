package com.lorritra.global.ui.adapter;

import android.view.ViewGroup;

import com.lorritra.framework.view.checkbox.CheckBox2;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 发起群聊选择联系人：itemType 1 为顶部"选择群聊"入口，0 为可勾选的联系人；已在群里的联系人半透明
 */
public class CreateGroupChatAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

    public CreateGroupChatAdapter(List<ContentBean> data) {
        super(R.layout.item_create_group_contact, data);
        addChildClickViewIds(R.id.sml_item, R.id.ll_choose_group, R.id.iv_msg);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, viewType == 1 ? R.layout.item_choose_group_entry : R.layout.item_create_group_contact);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {
        if (item.getItemType() == 1) {
            return;
        }
        ItemViewHelper.loadContactAvatar(helper.itemView.getContext(), helper.getView(R.id.riv_avatar), item);
        helper.setText(R.id.tv_name, ItemViewHelper.contactName(helper.itemView.getContext(), item));
        CheckBox2 cbAdd = helper.getView(R.id.cb_add);
        if (cbAdd.getCheckBoxBase() == null) {
            cbAdd.initiate(20);
        }
        boolean checked = item.isChecked() || item.isLucency();
        cbAdd.setTag(checked);
        cbAdd.setChecked(checked, false);
        helper.itemView.setAlpha(item.isLucency() ? 0.5f : 1f);
    }
}
