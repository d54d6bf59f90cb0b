/*
 * Binds a location search hit into an item_comprehensive_search_individual_content row: avatar via
 * GlideUtils, highlighted main and minor text, and a formatted send time. Clicks are passed to an
 * optional EventListener.
 */
package com.lorritra.global.ui.adapter.search.ItemBinder;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorritra.global.R;
import com.lorritra.global.ui.adapter.search.LightWordUtils;
import com.lorritra.global.ui.adapter.search.bean.content.LocationSearchResult;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.TimeSwitchUtils;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class LocationBinder extends BaseItemBinder<LocationSearchResult, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, LocationSearchResult item) {
        // The application context serves both the Glide load and the highlight spans.
        Context context = helper.itemView.getContext().getApplicationContext();
        ImageView iv = helper.getView(R.id.rv_head);
        GlideUtils.load(context, GetFileUrlUtil.getFileUrl(item.getAvatarUrl()), iv, R.drawable.icon_default_avatar);
        helper.setText(R.id.tv_main_name, LightWordUtils.createLightWord(context, item.getMainInfo()));
        SpannableString cs = LightWordUtils.createLightWord(context, item.getMinorInfo());
        helper.setText(R.id.tv_minor_info, cs);
        // The minor line is hidden when its highlighted text comes out empty.
        helper.setGone(R.id.tv_minor_info, TextUtils.isEmpty(cs.toString()));
        long time = item.getSendAtLong();
        // A send time of 0 is treated as absent and shows a single space. Any other value is shown
        // as formatted by TimeSwitchUtils.formatConversationTime.
        if (time == 0) {
            helper.setText(R.id.tv_time, " ");
        } else {
            helper.setText(R.id.tv_time, String.valueOf(TimeSwitchUtils.formatConversationTime(time)));
        }
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comprehensive_search_individual_content, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, LocationSearchResult data, int position) {
        super.onClick(holder, view, data, position);
        // Without a registered listener, a click ends after the base class handling.
        if (eventListener != null) {
            eventListener.onClickItem(data);
        }
    }

    /**
     * Set through setEventListener and may stay null, which the click handler checks.
     */
    private EventListener eventListener;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public interface EventListener {
        void onClickItem(LocationSearchResult item);
    }
}
