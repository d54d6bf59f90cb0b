/*
 * Fills a participant list with two row types. Type 0 inflates item_contact with a name and
 * avatar; type 1 inflates item_search_head with a search entry. Both types expose click hooks that
 * the host handles.
 */
package com.lorritra.global.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;

import com.lorritra.framework.base.adpter.BaseMultiItemQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;

import java.util.List;

public class ParticipantAdapter extends BaseMultiItemQuickAdapter<ParticipantChannel, BaseViewHolder> {

    public ParticipantAdapter(List<ParticipantChannel> data) {
        super(data);
        addItemType(0, R.layout.item_contact);
        addItemType(1, R.layout.item_search_head);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParticipantChannel item) {
        // View types other than 0 or 1 bind nothing.
        switch (helper.getItemViewType()) {
            case 0:
                final View line_iv = helper.getView(R.id.item_divider);
                // indexOf scans the list with equals, so among equal items the first match
                // decides. Only the last row gets a full-width divider; the others are inset by
                // 68dp. Both branches set the margin, so a recycled row never keeps the other
                // case's value.
                if (mData.indexOf(item) == mData.size() - 1) {
                    FrameLayout.LayoutParams lastLayoutParams = (FrameLayout.LayoutParams) line_iv.getLayoutParams();
                    lastLayoutParams.leftMargin = 0;
                    line_iv.setLayoutParams(lastLayoutParams);
                } else {
                    FrameLayout.LayoutParams lastLayoutParams = (FrameLayout.LayoutParams) line_iv.getLayoutParams();
                    lastLayoutParams.leftMargin = AppUtils.dip2px(68);
                    line_iv.setLayoutParams(lastLayoutParams);
                }
                helper.setText(R.id.tv_name, item.getUserName());

                String fileUrl = "";
                // Only null is checked here, so an empty photo id still goes to GetFileUrlUtil.
                if (item.getUser() != null && item.getUser().getPhotoFileId() != null) {
                    fileUrl = GetFileUrlUtil.getFileUrl(item.getUser().getPhotoFileId());
                }
                RoundedImageView avatar_iv = helper.getView(R.id.riv_avatar);
                GlideUtils.load(mContext, fileUrl, avatar_iv, R.drawable.icon_default_avatar);
                View tv_time = helper.getView(R.id.ll_show_time);
                // The time area of the shared contact layout is always hidden in this list.
                tv_time.setVisibility(View.GONE);

                helper.addOnClickListener(R.id.ll_item);
                break;
            case 1:
                helper.addOnClickListener(R.id.ll_search);
                break;
        }

    }
}
