/*
 * Binds RobotRemarkActivity's top bar, text box and two hint strings by resource id. The window's
 * decor view is the default root.
 */
package com.lorritra.global.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.GroupAnnouncementTopBarView;

public class RobotRemarkActivity_ViewBinding implements Unbinder {
    private RobotRemarkActivity target;

    public RobotRemarkActivity_ViewBinding(RobotRemarkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RobotRemarkActivity_ViewBinding(RobotRemarkActivity target, View source) {
        this.target = target;
        // If the id is missing or the view has a different type, findRequiredViewAsType fails and
        // names the field in its message.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", GroupAnnouncementTopBarView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        // The strings are resolved once, from the source view's context; unbind leaves them set.
        target.group_announcement_hint1 = res.getString(R.string.robot_remark_hint1);
        target.group_announcement_hint2 = res.getString(R.string.robot_remark_hint2);
    }

    @Override
    public void unbind() {
        RobotRemarkActivity target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.mEtContent = null;
    }
}
