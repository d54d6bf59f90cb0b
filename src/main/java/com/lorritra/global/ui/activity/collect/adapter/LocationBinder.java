/*
 * Fills a location row (layout item_collect_location) from a LocationViewModel: the detail and
 * main address, the sender, the send time and a photo.
 */
package com.lorritra.global.ui.activity.collect.adapter;

import android.widget.ImageView;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseBinder;
import com.lorritra.global.ui.activity.collect.location.LocationViewModel;
import com.lorritra.global.utils.GlideUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LocationBinder extends BaseBinder<LocationViewModel> {

    @Override
    public void convert(@NotNull BaseViewHolder holder, LocationViewModel data) {
        holder.setText(R.id.detail_address_tv, data.getDetailAddress());
        holder.setText(R.id.main_address_tv, data.getMainAddress());
        holder.setText(R.id.sender_name_tv, data.getSenderName());
        holder.setText(R.id.send_time_tv, data.getSendDate());

        ImageView ivPhoto = holder.getView(R.id.photo_iv);
        // The photo is loaded through GlideUtils by URL without a placeholder resource, unlike the
        // avatar in VoiceBinder, so the view may show nothing until the image loads.
        GlideUtils.load(mContext, data.getPhotoUrl(), ivPhoto);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_collect_location;
    }
}
