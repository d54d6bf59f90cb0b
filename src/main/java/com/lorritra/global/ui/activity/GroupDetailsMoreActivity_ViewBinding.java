/*
 * Binds GroupDetailsMoreActivity's annotated fields to views in its layout and routes clicks on
 * four views to its @OnClick methods. unbind reverses this. The one-argument constructor searches
 * the activity's whole window, so the layout must already be set or the required lookups fail.
 */
package com.lorritra.global.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.SettingList;
import com.lorritra.global.widget.SettingSwitch;
import com.lorritra.global.widget.TopBarView;

public class GroupDetailsMoreActivity_ViewBinding implements Unbinder {
    private GroupDetailsMoreActivity target;

    /**
     * These views are held only so unbind can detach their listeners.
     */
    private View view7f090562;
    private View view7f090558;
    private View view7f09055b;
    private View view7f09036e;

    public GroupDetailsMoreActivity_ViewBinding(GroupDetailsMoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupDetailsMoreActivity_ViewBinding(GroupDetailsMoreActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBarView.class);
        View view;
        // The description string is used only in the error raised when the view is missing or has
        // the wrong type.
        view = Utils.findRequiredView(source, R.id.sl_group_remark, "field 'mSlGroupRemark' and method 'editGroupRemark'");
        target.mSlGroupRemark = Utils.castView(view, R.id.sl_group_remark, "field 'mSlGroupRemark'", SettingList.class);
        view7f090562 = view;
        // The debouncing listener ignores a click that follows another before it has been handled,
        // so a double tap does not open two editors or sheets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editGroupRemark();
            }
        });
        view = Utils.findRequiredView(source, R.id.sl_clean_history, "field 'mSlCleanHistory' and method 'showClearChatMessages'");
        target.mSlCleanHistory = Utils.castView(view, R.id.sl_clean_history, "field 'mSlCleanHistory'", SettingList.class);
        view7f090558 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showClearChatMessages();
            }
        });
        view = Utils.findRequiredView(source, R.id.sl_complaint_friend, "field 'mSlComplaintFriend' and method 'complaintGroup'");
        target.mSlComplaintFriend = Utils.castView(view, R.id.sl_complaint_friend, "field 'mSlComplaintFriend'", SettingList.class);
        view7f09055b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.complaintGroup();
            }
        });
        // The switch gets no listener here; its click handling is installed in the activity's
        // initListener.
        target.mSlConfirm = Utils.findRequiredViewAsType(source, R.id.sl_confirm, "field 'mSlConfirm'", SettingSwitch.class);
        // ll_delete has no field, only a click method, so it is bound by description alone.
        view = Utils.findRequiredView(source, R.id.ll_delete, "method 'showDeleteAndLeaveGroup'");
        view7f09036e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDeleteAndLeaveGroup();
            }
        });
    }

    @Override
    public void unbind() {
        GroupDetailsMoreActivity target = this.target;
        // A second unbind throws instead of acting on already-cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mSlGroupRemark = null;
        target.mSlCleanHistory = null;
        target.mSlComplaintFriend = null;
        target.mSlConfirm = null;

        // All four view fields were set in the constructor, so none is null here before its
        // listener is removed.
        view7f090562.setOnClickListener(null);
        view7f090562 = null;
        view7f090558.setOnClickListener(null);
        view7f090558 = null;
        view7f09055b.setOnClickListener(null);
        view7f09055b = null;
        view7f09036e.setOnClickListener(null);
        view7f09036e = null;
    }
}
