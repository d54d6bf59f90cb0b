/*
 * Shows channel search results as a mixed list in which ChannelFileContentHead and
 * ChannelFileContent items each get their own binder, picked by the item's class. Taps on content
 * rows go from the content binder through this adapter to adapterListener; head rows get no
 * listener, so taps on them are not passed on.
 */
package com.lorritra.global.ui.adapter.search;

import com.lorritra.global.ui.adapter.search.ItemBinder.ChannelInnerFileContentBinder;
import com.lorritra.global.ui.adapter.search.ItemBinder.ChannelInnerFileHeadBinder;
import com.lorritra.global.ui.adapter.search.bean.ChannelFileContent;
import com.lorritra.global.ui.adapter.search.bean.ChannelFileContentHead;
import com.chad.library.adapter.base.BaseBinderAdapter;

import java.util.List;

public class ChannelInnerSearchAdapter extends BaseBinderAdapter {

    private AdapterListener adapterListener;

    public ChannelInnerSearchAdapter(List<Object> data) {
        super(data);

        ChannelInnerFileHeadBinder channelInnerFileHeadBinder = new ChannelInnerFileHeadBinder();
        ChannelInnerFileContentBinder channelInnerFileContentBinder = new ChannelInnerFileContentBinder();
        addItemBinder(ChannelFileContentHead.class,channelInnerFileHeadBinder);
        addItemBinder(ChannelFileContent.class,channelInnerFileContentBinder);

        // The lambda reads adapterListener at tap time, so a listener set after construction still
        // receives taps, and taps are dropped while it is null.
        channelInnerFileContentBinder.setEventListener(channelFileContent -> {
            if (adapterListener != null){
                adapterListener.onClickChannelFileContent(channelFileContent);
            }
        });

    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public static class AdapterListener {
        public void onClickChannelFileContent(ChannelFileContent channelFileContent){


        }

    }
}
