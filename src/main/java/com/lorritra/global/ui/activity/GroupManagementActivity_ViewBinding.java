/*
 * Connects GroupManagementActivity to its layout. The constructor looks up each annotated view by
 * id and casts it into the activity's field. It attaches to the eight clickable rows a listener
 * that forwards to onViewClicked, and it resolves the group_shutup_all string. unbind reverses
 * this by nulling the fields and detaching the listeners, and it may run only once per binding.
 * Lookups go through the given source view, so binding must follow the point where the layout is
 * in place, or a required view is not found.
 */
package com.lorritra.global.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.SettingList;
import com.lorritra.global.widget.SettingSwitch;
import com.lorritra.global.widget.TopBarView;

public class GroupManagementActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private GroupManagementActivity target;

    /**
     * Each clickable view is kept here so unbind can still detach its listener after the
     * activity's fields have been nulled.
     */
    private View mSsConfirmView;
    private View mSsFindGroupByGroupIdView;
    private View mLlGroupAdminView;
    private View mSlGroupShutupView;
    private View mSsHideMemberInformationView;
    private View mSlAutomaticClearanceView;
    private View mSlGroupTransferView;
    private View mSlGroupDissolveView;

    public GroupManagementActivity_ViewBinding(GroupManagementActivity target) {
        // Searches the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public GroupManagementActivity_ViewBinding(GroupManagementActivity target, View source) {
        this.target = target;

        // A required lookup that fails throws; the quoted text names the field, and the method
        // where one is bound, for that error.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBarView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ss_confirm, "field 'mSsConfirm' and method 'onViewClicked'");
        target.mSsConfirm = Utils.castView(view, R.id.ss_confirm, "field 'mSsConfirm'", SettingSwitch.class);
        mSsConfirmView = view;

        // The debouncing listener filters rapid repeated clicks before doClick. doClick passes the
        // view to onViewClicked, which chooses its action by the view's id, so the same forwarding
        // body serves all eight rows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.ss_find_group_by_group_id, "field 'mSsFindGroupByGroupId' and method 'onViewClicked'");
        target.mSsFindGroupByGroupId = Utils.castView(view, R.id.ss_find_group_by_group_id, "field 'mSsFindGroupByGroupId'", SettingSwitch.class);
        mSsFindGroupByGroupIdView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_group_admin, "field 'mLlGroupAdmin' and method 'onViewClicked'");
        target.mLlGroupAdmin = Utils.castView(view, R.id.ll_group_admin, "field 'mLlGroupAdmin'", LinearLayout.class);
        mLlGroupAdminView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // Display-only views: no click handler, so no saved view is kept for them.
        target.mLlGroupAdminHead = Utils.findRequiredViewAsType(source, R.id.ll_group_admin_head, "field 'mLlGroupAdminHead'", LinearLayout.class);
        target.mTvNoAdmin = Utils.findRequiredViewAsType(source, R.id.tv_no_admin, "field 'mTvNoAdmin'", TextView.class);

        view = Utils.findRequiredView(source, R.id.sl_group_shutup, "field 'mSlGroupShutup' and method 'onViewClicked'");
        target.mSlGroupShutup = Utils.castView(view, R.id.sl_group_shutup, "field 'mSlGroupShutup'", SettingList.class);
        mSlGroupShutupView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.ss_hide_member_information, "field 'mSsHideMemberInformation' and method 'onViewClicked'");
        target.mSsHideMemberInformation = Utils.castView(view, R.id.ss_hide_member_information, "field 'mSsHideMemberInformation'", SettingSwitch.class);
        mSsHideMemberInformationView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.sl_automatic_clearance, "field 'mSlAutomaticClearance' and method 'onViewClicked'");
        target.mSlAutomaticClearance = Utils.castView(view, R.id.sl_automatic_clearance, "field 'mSlAutomaticClearance'", SettingList.class);
        mSlAutomaticClearanceView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.sl_group_transfer, "field 'mSlGroupTransfer' and method 'onViewClicked'");
        target.mSlGroupTransfer = Utils.castView(view, R.id.sl_group_transfer, "field 'mSlGroupTransfer'", SettingList.class);
        mSlGroupTransferView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.sl_group_dissolve, "field 'mSlGroupDissolve' and method 'onViewClicked'");
        // No cast, because the field is declared as View, so any view type with this id binds.
        target.mSlGroupDissolve = view;
        mSlGroupDissolveView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // Resolved once at bind time from the source view's context.
        target.textGroupShutupAll = res.getString(R.string.group_shutup_all);
    }

    @Override
    public void unbind() {
        GroupManagementActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared first so the binding keeps no reference to the activity afterwards.
        this.target = null;

        target.mTopBar = null;
        target.mSsConfirm = null;
        target.mSsFindGroupByGroupId = null;
        target.mLlGroupAdmin = null;
        target.mLlGroupAdminHead = null;
        target.mTvNoAdmin = null;
        target.mSlGroupShutup = null;
        target.mSsHideMemberInformation = null;
        target.mSlAutomaticClearance = null;
        target.mSlGroupTransfer = null;
        target.mSlGroupDissolve = null;


        // Listeners are removed through the saved views, since the matching activity fields were
        // already set to null above.
        mSsConfirmView.setOnClickListener(null);
        mSsConfirmView = null;

        mSsFindGroupByGroupIdView.setOnClickListener(null);
        mSsFindGroupByGroupIdView = null;

        mLlGroupAdminView.setOnClickListener(null);
        mLlGroupAdminView = null;

        mSlGroupShutupView.setOnClickListener(null);
        mSlGroupShutupView = null;

        mSsHideMemberInformationView.setOnClickListener(null);
        mSsHideMemberInformationView = null;

        mSlAutomaticClearanceView.setOnClickListener(null);
        mSlAutomaticClearanceView = null;

        mSlGroupTransferView.setOnClickListener(null);
        mSlGroupTransferView = null;

        mSlGroupDissolveView.setOnClickListener(null);
        mSlGroupDissolveView = null;
    }
}
