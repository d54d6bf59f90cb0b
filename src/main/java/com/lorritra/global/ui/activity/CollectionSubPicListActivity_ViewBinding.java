/*
 * Connects CollectionSubPicListActivity's top bar, list and no-result view fields to views found
 * by id, and clears them again. Construction must happen after the activity's layout exists,
 * because each required lookup fails with the field description if its id is missing. unbind nulls
 * the fields and the target, and calling it a second time throws IllegalStateException.
 */
package com.lorritra.global.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.SearchNoResultView;
import com.lorritra.global.widget.TopBarView;

public class CollectionSubPicListActivity_ViewBinding implements Unbinder {
    private CollectionSubPicListActivity target;

    @UiThread
    public CollectionSubPicListActivity_ViewBinding(CollectionSubPicListActivity target) {
        // The window's decor view serves as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectionSubPicListActivity_ViewBinding(CollectionSubPicListActivity target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBarView.class);
        target.rlCollectList = Utils.findRequiredViewAsType(source, R.id.rl_collect_list, "field 'rlCollectList'", RecyclerView.class);
        target.mNoResultView = Utils.findRequiredViewAsType(source, R.id.mNoResultView, "field 'mNoResultView'", SearchNoResultView.class);
    }

    @Override
    public void unbind() {
        CollectionSubPicListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.rlCollectList = null;
        target.mNoResultView = null;
    }
}
