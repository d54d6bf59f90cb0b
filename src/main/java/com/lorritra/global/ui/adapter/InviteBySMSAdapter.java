package com.lorritra.global.ui.adapter;

import android.view.ViewGroup;

import com.lorritra.framework.view.checkbox.CheckBox2;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 短信邀请：itemType 1 为顶部邮件/Facebook 邀请入口，0 为手机通讯录联系人（可勾选）
 */
public class InviteBySMSAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {
    // 是否显示勾选框
    private boolean checked;

    public InviteBySMSAdapter(List<ContentBean> data) {
        super(R.layout.item_invite_contact, data);
        addChildClickViewIds(R.id.ll_add_friend, R.id.tv_setting_title, R.id.ll_share_facebook, R.id.iv_msg);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, viewType == 1 ? R.layout.item_invite_entry : R.layout.item_invite_contact);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {
        if (item.getItemType() == 1) {
            return;
        }
        ItemViewHelper.loadContactAvatar(helper.itemView.getContext(), helper.getView(R.id.riv_avatar), item);
        helper.setText(R.id.tv_name, ItemViewHelper.contactName(helper.itemView.getContext(), item));
        String phone = item.getTargetUser() == null ? "" : item.getTargetUser().getPhone();
        helper.setText(R.id.tv_phone, ItemViewHelper.highlight(helper.itemView.getContext(), phone, item.getKeyPhone()));
        CheckBox2 cbAdd = helper.getView(R.id.cb_add);
        if (cbAdd.getCheckBoxBase() == null) {
            cbAdd.initiate(20);
        }
        cbAdd.setChecked(item.isChecked(), false);
        helper.setGone(R.id.cb_add, !checked);
    }
}
