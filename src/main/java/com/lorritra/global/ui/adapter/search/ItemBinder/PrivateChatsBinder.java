/*
 * Binds a private-chat search hit into the shared item_comprehensive_search_content row: avatar,
 * highlighted name, a prefixed minor line, and an icon to the left of the name. createMinorInfo
 * follows the same label-and-shift rule as the group participant binder. Clicks go straight to an
 * optional EventListener with no filtering of rows.
 */
package com.lorritra.global.ui.adapter.search.ItemBinder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.LightText;
import com.lorritra.global.ui.adapter.search.LightWordUtils;
import com.lorritra.global.ui.adapter.search.bean.content.PrivateChatsSearchResult;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.ResUtil;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class PrivateChatsBinder extends BaseItemBinder<PrivateChatsSearchResult, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, PrivateChatsSearchResult item) {
        // The application context feeds Glide, the highlight spans and the icon lookup.
        Context context = helper.itemView.getContext().getApplicationContext();
        ImageView iv = helper.getView(R.id.rv_head);
        GlideUtils.load(context, GetFileUrlUtil.getFileUrl(item.getAvatarUrl()), iv, R.drawable.icon_default_avatar);
        helper.setText(R.id.tv_main_name, LightWordUtils.createLightWord(context, item.getMainInfo()));
        SpannableString cs = createMinorInfo(context, item);
        helper.setText(R.id.tv_minor_info, cs);
        // The minor line collapses when its built text is empty.
        helper.setGone(R.id.tv_minor_info, TextUtils.isEmpty(cs.toString()));
        // Every private-chat row gets this icon. It is set on the name each time convert runs, and
        // passing null for the other three sides clears any compound drawables left on a recycled
        // view.
        Drawable drawableLeft = AppCompatResources.getDrawable(context, R.drawable.icon_chats_secret);
        drawableLeft.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));

        TextView name = helper.getView(R.id.tv_main_name);
        name.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
    }

    /**
     * Types 4, 3, 2 and 22 select a label, with 2 and 22 sharing one. The label is prepended to
     * the minor text and both highlight bounds move right by its length. For example, a highlight
     * at 1..3 under a 5-character label becomes 6..8. Any other type returns the minor info
     * highlighted as is.
     */
    private SpannableString createMinorInfo(Context context, PrivateChatsSearchResult item) {
        String minorInfoHead = "";
        switch (item.getMinorInfoMatchType()) {
            case 4:
                minorInfoHead = ResUtil.getString(R.string.search_minor_info_head_phone);
                break;
            case 3:
                minorInfoHead = ResUtil.getString(R.string.search_minor_info_head_id);
                break;
            case 2:
                minorInfoHead = ResUtil.getString(R.string.search_minor_info_head_nick_name);
                break;
            case 22:
                minorInfoHead = ResUtil.getString(R.string.search_minor_info_head_nick_name);
                break;
        }
        if (TextUtils.isEmpty(minorInfoHead)) {
            return LightWordUtils.createLightWord(context, item.getMinorInfo());
        } else {
            LightText oldMinorLightText = item.getMinorInfo();
            LightText newMinorLightText = new LightText(
                    minorInfoHead + oldMinorLightText.getText(),
                    minorInfoHead.length() + oldMinorLightText.getStart(),
                    minorInfoHead.length() + oldMinorLightText.getEnd()
            );
            return LightWordUtils.createLightWord(context, newMinorLightText);
        }
    }

    /**
     * The content binders share the same row layout, so tv_minor_info and rv_head exist here too.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comprehensive_search_content, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, PrivateChatsSearchResult data, int position) {
        super.onClick(holder, view, data, position);
        // Unlike the group participant binder, no row is skipped; any click reaches the listener
        // when one is set.
        if (eventListener != null) {
            eventListener.onClickItem(data);
        }
    }

    private EventListener eventListener;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Receives the clicked private-chat result as bound, with its original unprefixed minor info.
     */
    public interface EventListener {
        void onClickItem(PrivateChatsSearchResult item);
    }
}
