package com.lorritra.global.ui.adapter;

import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.MUserInfo;

import java.util.List;

/**
 * 按帐号/手机号搜索到的用户：好友发消息，非好友添加，未注册的手机号短信邀请
 */
public class SearchUserAdapter extends BaseQuickAdapter<MUserInfo, BaseViewHolder> {

    public SearchUserAdapter(List<MUserInfo> data) {
        super(R.layout.item_search_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MUserInfo item) {
        ItemViewHelper.loadUserAvatar(mContext, helper.getView(R.id.riv_avatar), item.getPhotoFileId());
        if (item.isNotUser()) {
            helper.setText(R.id.tv_name, item.getPhone());
            helper.setText(R.id.tv_account, "");
            helper.setText(R.id.tv_action, mContext.getString(R.string.search_user_invite));
        } else {
            helper.setText(R.id.tv_name, item.getDisplayName());
            helper.setText(R.id.tv_account, item.isPhone() ? MUserInfo.getDisplayPhone(item) : item.getBCid());
            helper.setText(R.id.tv_action, mContext.getString(item.isFriend() ? R.string.search_user_message : R.string.search_user_add));
        }
        helper.addOnClickListener(R.id.tv_action);
    }
}
