/*
 * Finds SavedGroupListActivity's top bar, chat list and empty-data page by id and stores them in
 * its fields, and unbind sets those fields back to null and throws if it is called twice.
 */
package com.lorritra.global.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.TopBarView;

public class SavedGroupListActivity_ViewBinding implements Unbinder {
    private SavedGroupListActivity target;

    public SavedGroupListActivity_ViewBinding(SavedGroupListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SavedGroupListActivity_ViewBinding(SavedGroupListActivity target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBarView'", TopBarView.class);
        target.mRvChatList = Utils.findRequiredViewAsType(source, R.id.rv_chatList, "field 'mRvChatList'", RecyclerView.class);
        // noDataPage is declared as a plain View, so it is found without a cast and only needs to
        // exist in the layout.
        target.noDataPage = Utils.findRequiredView(source, R.id.no_data_page, "field 'noDataPage'");
    }

    @Override
    public void unbind() {
        SavedGroupListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarView = null;
        target.mRvChatList = null;
        target.noDataPage = null;
    }
}
