/*
 * Lists participant chat search results, binding ParticipantChatHead and ParticipantChatContent
 * items each to its own binder by class. Only content rows report taps, which pass from the
 * content binder through this adapter to adapterListener.
 */
package com.lorritra.global.ui.adapter.search;

import com.lorritra.global.ui.adapter.search.ItemBinder.ParticipantChatContentBinder;
import com.lorritra.global.ui.adapter.search.ItemBinder.ParticipantChatHeadBinder;
import com.lorritra.global.ui.adapter.search.bean.ParticipantChatContent;
import com.lorritra.global.ui.adapter.search.bean.ParticipantChatHead;
import com.chad.library.adapter.base.BaseBinderAdapter;

import java.util.List;

public class ParticipantChatListAdapter extends BaseBinderAdapter {

    private AdapterListener adapterListener;

    public ParticipantChatListAdapter(List<Object> data) {
        super(data);

        ParticipantChatHeadBinder participantChatHeadBinder = new ParticipantChatHeadBinder();
        ParticipantChatContentBinder participantChatContentBinder = new ParticipantChatContentBinder();
        addItemBinder(ParticipantChatHead.class,participantChatHeadBinder);
        addItemBinder(ParticipantChatContent.class,participantChatContentBinder);

        // The null check runs on every tap, so no taps are reported before setAdapterListener, and
        // a later change of listener takes effect at once.
        participantChatContentBinder.setEventListener(participantChatContent -> {
            if (adapterListener != null){
                adapterListener.onClickParticipantChatContent(participantChatContent);
            }
        });
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Its method does nothing by default; subclass and override it to receive taps.
     */
    public static class AdapterListener {
        public void onClickParticipantChatContent(ParticipantChatContent participantChatContent){
        }
    }
}
