/*
 * Shows search results inside a group chat as a mixed list where GroupInnerChatHead and
 * GroupInnerChatContent items each get their own binder, chosen by item class. Only content rows
 * report taps, which travel from the content binder through this adapter to adapterListener.
 */
package com.lorritra.global.ui.adapter.search;

import com.lorritra.global.ui.adapter.search.ItemBinder.GroupInnerChatContentBinder;
import com.lorritra.global.ui.adapter.search.ItemBinder.GroupInnerChatHeadBinder;
import com.lorritra.global.ui.adapter.search.bean.GroupInnerChatContent;
import com.lorritra.global.ui.adapter.search.bean.GroupInnerChatHead;
import com.chad.library.adapter.base.BaseBinderAdapter;

import java.util.List;

public class GroupInnerSearchAdapter extends BaseBinderAdapter {

    private AdapterListener adapterListener;

    public GroupInnerSearchAdapter(List<Object> data) {
        super(data);

        GroupInnerChatHeadBinder groupInnerChatHeadBinder = new GroupInnerChatHeadBinder();
        GroupInnerChatContentBinder groupInnerChatContentBinder = new GroupInnerChatContentBinder();
        addItemBinder(GroupInnerChatHead.class,groupInnerChatHeadBinder);
        addItemBinder(GroupInnerChatContent.class,groupInnerChatContentBinder);

        // adapterListener is read when the tap happens, not here, so setAdapterListener may be
        // called after the adapter is built; taps before that are dropped.
        groupInnerChatContentBinder.setEventListener(groupInnerChatContent -> {
            if (adapterListener != null){
                adapterListener.onClickGroupInnerChatContent(groupInnerChatContent);
            }
        });

    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public static class AdapterListener {
        public void onClickGroupInnerChatContent(GroupInnerChatContent groupInnerChatContent){


        }

    }
}
