package com.lorritra.global.ui.adapter;

import android.widget.TextView;

import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.global.R;
import com.lorritra.global.ui.activity.CreateEmailActivity;

import java.util.List;

/**
 * 邮件邀请的收件人：点一下选中，再点删除
 */
public class EmailListAdapter extends BaseQuickAdapter<CreateEmailActivity.EmailInfo, BaseViewHolder> {

    public EmailListAdapter(List<CreateEmailActivity.EmailInfo> data) {
        super(R.layout.item_email_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateEmailActivity.EmailInfo item) {
        TextView tvEmailTo = helper.getView(R.id.tv_email_to);
        tvEmailTo.setText(item.getEmailAddress());
        tvEmailTo.setSelected(item.isSelected());
        helper.addOnClickListener(R.id.tv_email_to);
    }
}
