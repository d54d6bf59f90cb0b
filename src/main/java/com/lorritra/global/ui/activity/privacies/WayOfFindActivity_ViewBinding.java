/*
 * Connects WayOfFindActivity's four SettingSwitch fields to their layout views, and sets them back
 * to null on unbind.
 */
package com.lorritra.global.ui.activity.privacies;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.SettingSwitch;

public class WayOfFindActivity_ViewBinding implements Unbinder {
    private WayOfFindActivity target;

    public WayOfFindActivity_ViewBinding(WayOfFindActivity target) {
        // Searches from the window's decor view, which holds the activity's whole content, so the
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public WayOfFindActivity_ViewBinding(WayOfFindActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view is not a SettingSwitch, and names the
        // field in its message.
        target.item_allow_find_by_id = Utils.findRequiredViewAsType(source, R.id.item_allow_find_by_id, "field 'item_allow_find_by_id'", SettingSwitch.class);
        target.item_allow_find_by_phone = Utils.findRequiredViewAsType(source, R.id.item_allow_find_by_phone, "field 'item_allow_find_by_phone'", SettingSwitch.class);
        target.item_allow_find_by_email = Utils.findRequiredViewAsType(source, R.id.item_allow_find_by_email, "field 'item_allow_find_by_email'", SettingSwitch.class);
        target.item_allow_find_by_moment = Utils.findRequiredViewAsType(source, R.id.item_allow_find_by_moment, "field 'item_allow_find_by_moment'", SettingSwitch.class);
    }

    @Override
    public void unbind() {
        WayOfFindActivity target = this.target;
        // Guards against unbinding twice. target is set to null before the fields are cleared, so
        // a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the view references so the activity's fields no longer point at the layout's
        // views.
        target.item_allow_find_by_id = null;
        target.item_allow_find_by_phone = null;
        target.item_allow_find_by_email = null;
        target.item_allow_find_by_moment = null;
    }
}
