/*
 * Connects PersonalShowActivity's three SettingSwitch fields to views in its layout, and sets them
 * back to null on unbind.
 */
package com.lorritra.global.ui.activity.privacies;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.SettingSwitch;

public class PersonalShowActivity_ViewBinding implements Unbinder {
    private PersonalShowActivity target;

    public PersonalShowActivity_ViewBinding(PersonalShowActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set for
        // the lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    public PersonalShowActivity_ViewBinding(PersonalShowActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view is not a SettingSwitch, and
        // names the field in its message.
        target.item_privacy_show_phone = Utils.findRequiredViewAsType(source, R.id.item_privacy_show_phone, "field 'item_privacy_show_phone'", SettingSwitch.class);
        target.item_privacy_show_email = Utils.findRequiredViewAsType(source, R.id.item_privacy_show_email, "field 'item_privacy_show_email'", SettingSwitch.class);
        target.item_my_moment = Utils.findRequiredViewAsType(source, R.id.item_my_moment, "field 'item_my_moment'", SettingSwitch.class);
    }

    @Override
    public void unbind() {
        PersonalShowActivity target = this.target;
        // Calling unbind a second time throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_privacy_show_phone = null;
        target.item_privacy_show_email = null;
        target.item_my_moment = null;
    }
}
