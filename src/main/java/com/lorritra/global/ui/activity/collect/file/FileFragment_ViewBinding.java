/*
 * Finds FileFragment's RecyclerView in the inflated layout by id and assigns it to the fragment.
 * unbind clears that field and drops the fragment reference.
 */
package com.lorritra.global.ui.activity.collect.file;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class FileFragment_ViewBinding implements Unbinder {
    private FileFragment target;

    public FileFragment_ViewBinding(FileFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FileFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
