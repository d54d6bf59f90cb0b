/*
 * Fills PrivacySettingsActivity's top bar and four SettingSwitch fields from views found by id
 * under the given root. Taps on the blacklist row go through a debouncing listener to onViewClick.
 * The switches' own listeners are attached by the activity in initListener. unbind may run at most
 * once: it drops the target, nulls the bound fields and removes the row's click listener.
 */
package com.lorritra.global.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.SettingSwitch;
import com.lorritra.global.widget.TopBarView;

public class PrivacySettingsActivity_ViewBinding implements Unbinder {
    private PrivacySettingsActivity target;

    private View view7f090555;

    /**
     * Searches from the window's decor view, so the content view must already be set or the
     * required lookups fail.
     */
    public PrivacySettingsActivity_ViewBinding(PrivacySettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrivacySettingsActivity_ViewBinding(final PrivacySettingsActivity target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBarView.class);
        target.mSsMobileAdd = Utils.findRequiredViewAsType(source, R.id.ss_mobile_add, "field 'mSsMobileAdd'", SettingSwitch.class);
        target.mSsUserAdd = Utils.findRequiredViewAsType(source, R.id.ss_user_add, "field 'mSsUserAdd'", SettingSwitch.class);
        target.mSsMobile2Add = Utils.findRequiredViewAsType(source, R.id.ss_mobile2_add, "field 'mSsMobile2Add'", SettingSwitch.class);
        target.mSsMobile2Show = Utils.findRequiredViewAsType(source, R.id.ss_mobile2_show, "field 'mSsMobile2Show'", SettingSwitch.class);
        // The blacklist row is bound only for its click and the activity has no field for it, so
        // the view is kept here for unbind.
        view = Utils.findRequiredView(source, R.id.sl_black_list, "method 'onViewClick'");
        view7f090555 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PrivacySettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mSsMobileAdd = null;
        target.mSsUserAdd = null;
        target.mSsMobile2Add = null;
        target.mSsMobile2Show = null;

        view7f090555.setOnClickListener(null);
        view7f090555 = null;
    }
}
