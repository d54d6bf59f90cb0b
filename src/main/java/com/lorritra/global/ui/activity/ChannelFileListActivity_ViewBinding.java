/*
 * Binds the two views of ChannelFileListActivity by id, either from the window's decor view or
 * from a given root, and clears them again in unbind.
 */
package com.lorritra.global.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class ChannelFileListActivity_ViewBinding implements Unbinder {
    private ChannelFileListActivity target;

    public ChannelFileListActivity_ViewBinding(ChannelFileListActivity target) {
        // Uses the whole window as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public ChannelFileListActivity_ViewBinding(ChannelFileListActivity target, View source) {
        this.target = target;

        target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
        target.noDataPage = Utils.findRequiredView(source, R.id.no_data_page, "field 'noDataPage'");
    }

    @Override
    public void unbind() {
        ChannelFileListActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvSearchList = null;
        target.noDataPage = null;
    }
}
