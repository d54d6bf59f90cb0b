/*
 * Binds the top bar, the from and date text views and the collection list of
 * CollectionDetailsActivity by id. It looks them up from the window's decor view unless a root
 * view is given, and unbind sets all four fields back to null.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.TopBarView;

public class CollectionDetailsActivity_ViewBinding implements Unbinder {
    private CollectionDetailsActivity target;

    public CollectionDetailsActivity_ViewBinding(CollectionDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CollectionDetailsActivity_ViewBinding(CollectionDetailsActivity target, View source) {
        this.target = target;

        // The required lookups carry the field name for the error raised when a view is missing
        // from the layout.
        target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBarView'", TopBarView.class);
        target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.rlCollectList = Utils.findRequiredViewAsType(source, R.id.rl_collect_list, "field 'rlCollectList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CollectionDetailsActivity target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topBarView = null;
        target.tvFrom = null;
        target.tvDate = null;
        target.rlCollectList = null;
    }
}
