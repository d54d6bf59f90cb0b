/*
 * Fills one search result row: the sender's display name and the formatted send time, the matched
 * text with keyword highlighting and mentioned users, and the sender's avatar.
 */
package com.lorritra.global.ui.fragment.chat.search;

import android.widget.ImageView;

import com.lorritra.framework.view.emoji.EmojiTextView;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseBinder;
import com.lorritra.global.utils.GlideUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CollectSearchBinder extends BaseBinder<CollectSearchResult> {
    @Override
    public int getLayoutId() {
        return R.layout.item_collect_search;
    }

    @Override
    public void convert(BaseViewHolder holder, CollectSearchResult model) {
        holder.setText(R.id.user_name_tv, model.getSenderName());
        EmojiTextView emojiTextView = holder.getView(R.id.search_desc_tv);
        holder.setText(R.id.time_tv, model.getSendDate());
        // Mentioned users come from the message's mention info and may be null when the message
        // has none.
        emojiTextView.setAltUses(model.getAitUsers());
        emojiTextView.setText(model.getLightWord());
        ImageView imageView = holder.getView(R.id.photo_iv);
        // The default avatar drawable is passed as the fallback image for this load.
        GlideUtils.load(mContext, model.getPhotoUrl(), imageView, R.drawable.icon_default_avatar);
    }
}
