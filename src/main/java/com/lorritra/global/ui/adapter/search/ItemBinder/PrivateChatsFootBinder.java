/*
 * Binds a private-chats footer item into an item_comprehensive_search_foot row, showing its text
 * and passing taps to an optional EventListener.
 */
package com.lorritra.global.ui.adapter.search.ItemBinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorritra.global.R;
import com.lorritra.global.ui.adapter.search.bean.headfoot.PrivateChatsSearchResultFoot;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class PrivateChatsFootBinder extends BaseItemBinder<PrivateChatsSearchResultFoot, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, PrivateChatsSearchResultFoot item) {
        // Plain text from getFootText, set without highlight spans.
        helper.setText(R.id.tv_foot_text,item.getFootText());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; the RecyclerView attaches the returned
        // holder's view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comprehensive_search_foot, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, PrivateChatsSearchResultFoot data, int position) {
        super.onClick(holder, view, data, position);
        // With no listener, a tap stops after the base class handling.
        if (eventListener!= null){
            eventListener.onClickItem(data);
        }
    }

    private EventListener eventListener;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The callback receives the footer item itself, not its position.
     */
    public interface EventListener {
        void onClickItem(PrivateChatsSearchResultFoot item);
    }
}
