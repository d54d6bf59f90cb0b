/*
 * List adapter that renders ConversationSize items through ConversationSizeBinder. Clicks reported
 * by the binder are passed on to whichever AdapterListener is set.
 */
package com.lorritra.global.ui.activity.storagespace;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.lorritra.global.ui.adapter.me.ItemBinder.ConversationSizeBinder;
import com.lorritra.global.ui.adapter.me.bean.ConversationSize;

import java.util.List;

public class MeStorageSpaceAdapter extends BaseBinderAdapter {

    private AdapterListener adapterListener;


    public MeStorageSpaceAdapter(List<Object> data) {
        super(data);
        ConversationSizeBinder conversationSizeBinder = new ConversationSizeBinder();
        addItemBinder(ConversationSize.class, conversationSizeBinder);
        // Clicks that arrive before setAdapterListener is called, or after it is set to null, are
        // ignored.
        conversationSizeBinder.setEventListener(cs -> {
            if (adapterListener != null) {
                adapterListener.onClickItemConversationSize(cs);
            }
        });
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * A class with an empty method rather than an interface, so callers override only what they
     * need.
     */
    public static class AdapterListener {
        public void onClickItemConversationSize(ConversationSize conversationSize) {
        }
    }
}
