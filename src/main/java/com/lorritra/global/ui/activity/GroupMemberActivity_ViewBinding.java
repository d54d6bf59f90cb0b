/*
 * Connects GroupMemberActivity's view fields to its layout: the constructors look up the top bar,
 * member grid and search row by id, and send debounced clicks on the search row to onViewClicked.
 * unbind clears those fields and the click listener, and can succeed only once per binding.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.TopBarView;

public class GroupMemberActivity_ViewBinding implements Unbinder {
    private GroupMemberActivity target;

    private View searchView;
    public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public GroupMemberActivity_ViewBinding(final GroupMemberActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBarView.class);
        target.mRvGroupMember = Utils.findRequiredViewAsType(source, R.id.rv_group_member, "field 'mRvGroupMember'", RecyclerView.class);
        // Kept in a field so unbind can later remove its click listener.
        searchView = Utils.findRequiredView(source, R.id.ll_search, "field 'mLlSearch' and method 'onViewClicked'");
        target.mLlSearch = Utils.castView(searchView, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        GroupMemberActivity target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopBar = null;
        target.mRvGroupMember = null;
        target.mLlSearch = null;

        searchView.setOnClickListener(null);
        searchView = null;
    }
}
