/*
 * Binds ParticipantChatListActivity's three annotated view fields by resource id, and unbind sets
 * them back to null. No click listeners are attached here.
 */
package com.lorritra.global.ui.activity.search.groupinner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class ParticipantChatListActivity_ViewBinding implements Unbinder {
    private ParticipantChatListActivity target;

    public ParticipantChatListActivity_ViewBinding(ParticipantChatListActivity target) {
        // Uses the activity window's decor view as the root, so the views are found anywhere in
        // the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public ParticipantChatListActivity_ViewBinding(ParticipantChatListActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing from the layout, and the quoted text
        // names the field in that error.
        target.listPage = Utils.findRequiredView(source, R.id.list_page, "field 'listPage'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.noDataPage = Utils.findRequiredView(source, R.id.no_data_page, "field 'noDataPage'");
    }

    @Override
    public void unbind() {
        ParticipantChatListActivity target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listPage = null;
        target.mRecyclerView = null;
        target.noDataPage = null;
    }
}
