/*
 * One multi-type list adapter for collected items: it picks a binder by each item's runtime class,
 * so date headers, file rows, voice rows and location rows can share one list.
 */
package com.lorritra.global.ui.activity.collect.adapter;

import com.lorritra.global.ui.activity.collect.location.LocationViewModel;
import com.lorritra.global.ui.activity.collect.voice.VoiceViewModel;
import com.lorritra.global.ui.adapter.search.bean.ChannelFileContent;
import com.lorritra.global.ui.adapter.search.bean.ChannelFileContentHead;
import com.chad.library.adapter.base.BaseBinderAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 收藏列表适配器
 */
public class CollectAdapter extends BaseBinderAdapter {

    public CollectAdapter(List<?> data) {
        // The adapter gets a read-only view of the caller's list, so changes must be made on the
        // caller's list; trying to modify it through the view throws
        // UnsupportedOperationException.
        super(Collections.unmodifiableList(data));

        // Binders are matched by exact item class, so each class placed in the list needs a binder
        // here.
        addItemBinder(ChannelFileContentHead.class, new HeadBinder());
        addItemBinder(ChannelFileContent.class, new FileBinder());
        addItemBinder(VoiceViewModel.class, new VoiceBinder());
        addItemBinder(LocationViewModel.class, new LocationBinder());
    }
}
