/*
 * Lists storage usage per conversation by registering ConversationSizeBinder for ConversationSize
 * items and forwarding its clicks to an optional AdapterListener. The listener field is read at
 * click time, so it can be set after construction.
 */
package com.lorritra.global.ui.adapter.me;

import com.lorritra.global.ui.adapter.me.ItemBinder.ConversationSizeBinder;
import com.lorritra.global.ui.adapter.me.bean.ConversationSize;
import com.chad.library.adapter.base.BaseBinderAdapter;

import java.util.List;

public class MeStorageSpaceAdapter extends BaseBinderAdapter {
    private AdapterListener adapterListener;

    public MeStorageSpaceAdapter(List<Object> data) {
        super(data);
        ConversationSizeBinder conversationSizeBinder = new ConversationSizeBinder();
        addItemBinder(ConversationSize.class, conversationSizeBinder);
        conversationSizeBinder.setEventListener((item) -> {
            if (adapterListener != null) {
                adapterListener.onClickItemConversationSize(item);
            }
        });
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * A class with an empty default method, so callers override only the callbacks they need.
     */
    public static class AdapterListener {
        public void onClickItemConversationSize(ConversationSize item) {
        }
    }
}
