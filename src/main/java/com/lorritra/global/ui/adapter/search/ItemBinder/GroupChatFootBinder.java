/*
 * Renders a GroupChatSearchResultFoot item as one line of text in the shared
 * item_comprehensive_search_foot layout and reports taps on it. convert sets tv_foot_text from the
 * item's foot text. onClick calls the base class and then the EventListener, if setEventListener
 * supplied one.
 */
package com.lorritra.global.ui.adapter.search.ItemBinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorritra.global.R;
import com.lorritra.global.ui.adapter.search.bean.headfoot.GroupChatSearchResultFoot;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class GroupChatFootBinder extends BaseItemBinder<GroupChatSearchResultFoot, BaseViewHolder> {

    /**
     * Stays null unless setEventListener is called; the null check in onClick makes that case a
     * no-op.
     */
    private EventListener eventListener;

    public void setEventListener(EventListener eventListener){
        this.eventListener = eventListener;
    };

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comprehensive_search_foot, parent, false);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void convert(BaseViewHolder holder, GroupChatSearchResultFoot data) {
        holder.setText(R.id.tv_foot_text, data.getFootText());
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, GroupChatSearchResultFoot data, int position) {
        super.onClick(holder, view, data, position);
        if(null != eventListener) {
            eventListener.onClickItem(data);
        }
    }

    public interface EventListener{
        void onClickItem(GroupChatSearchResultFoot data);
    }

}
