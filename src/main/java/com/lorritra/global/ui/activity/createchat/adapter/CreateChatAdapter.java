/*
 * Multi-type adapter for the create-chat list that routes SettingItem rows to SettingBinder and
 * ContentBean rows to ContactBinder.
 */
package com.lorritra.global.ui.activity.createchat.adapter;

import com.lorritra.global.model.bean.common.BaseBinderItem;
import com.lorritra.global.model.bean.common.SettingItem;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.ui.binder.SettingBinder;
import com.chad.library.adapter.base.BaseBinderAdapter;

import java.util.Collections;
import java.util.List;

public class CreateChatAdapter extends BaseBinderAdapter {

    public CreateChatAdapter(List<BaseBinderItem> data) {
        // The adapter gets a read-only view of the list while ContactBinder gets the backing list.
        // The view reflects later changes to that list, so both see the same size.
        super(Collections.unmodifiableList(data));
        addItemBinder(SettingItem.class, new SettingBinder());
        addItemBinder(ContentBean.class, new ContactBinder(data));
    }
}
