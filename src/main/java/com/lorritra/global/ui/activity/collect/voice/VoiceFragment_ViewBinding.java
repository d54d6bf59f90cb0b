/*
 * Connects VoiceFragment's mRecyclerView to the view with id rv_search_list in the inflated
 * layout, failing if that view is missing or of another type. The field is cleared again on
 * unbind.
 */
package com.lorritra.global.ui.activity.collect.voice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class VoiceFragment_ViewBinding implements Unbinder {
    private VoiceFragment target;

    public VoiceFragment_ViewBinding(VoiceFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VoiceFragment target = this.target;
        // A second unbind throws, since target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
