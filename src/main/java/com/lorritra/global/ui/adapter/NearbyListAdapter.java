/*
 * Binds nearby users into item_nearby_layout rows showing the avatar, the nickname with a gender
 * icon, and the distance. The whole row is registered as a click target.
 */
package com.lorritra.global.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.UserLocationBean;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;

import java.util.List;

public class NearbyListAdapter extends BaseQuickAdapter<UserLocationBean, BaseViewHolder> {

    public NearbyListAdapter(List<UserLocationBean> data) {
        super(R.layout.item_nearby_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserLocationBean item) {
        RoundedImageView avatar_iv = helper.getView(R.id.riv_avatar);

        // With no user or a blank photo id, GlideUtils receives an empty URL together with the
        // default avatar drawable.
        String fileUrl = "";
        if (item.getUser() != null && StringUtils.isNotBlank(item.getUser().getPhotoFileId())) {
            fileUrl = GetFileUrlUtil.getFileUrl(item.getUser().getPhotoFileId());
        }
        GlideUtils.load(mContext, fileUrl, avatar_iv, R.drawable.icon_default_avatar);

        if (item.getUser() != null) {
            TextView tv_name = helper.getView(R.id.tv_name);
            tv_name.setText(item.getUser().getNickname());
            if (StringUtils.isNotBlank(item.getUser().getGender())) {
                Drawable rightDrawable;
                // Any non-blank gender other than exactly "M" gets the woman icon.
                if (!"M".equals(item.getUser().getGender())) {
                    rightDrawable = mContext.getResources().getDrawable(R.drawable.icon_gender_male_woman);
                } else {
                    rightDrawable = mContext.getResources().getDrawable(R.drawable.icon_gender_male);
                }
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to a
                // 16dp square; with empty bounds the icon would not show.
                rightDrawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                tv_name.setCompoundDrawables(null, null, rightDrawable, null);
            } else {
                // Clearing the icon stops a recycled row from keeping the previous user's gender
                // icon.
                tv_name.setCompoundDrawables(null, null, null, null);
            }
        }

        // Below 1000 the value is rounded up and shown with an m suffix. From 1000 on it is
        // divided by 1000, rounded up and shown with a km suffix. Example: 750 shows 750m and 2000
        // shows 2km.
        if (item.getDigit() < 1000) {
            helper.setText(R.id.tv_distance, String.valueOf((int) Math.ceil(item.getDigit())) + "m");
        } else {
            double length = item.getDigit() / 1000;
            helper.setText(R.id.tv_distance, String.valueOf((int) Math.ceil(length)) + "km");
        }

        // Registers ll_item for the adapter's child-click listener.
        helper.addOnClickListener(R.id.ll_item);
    }
}
