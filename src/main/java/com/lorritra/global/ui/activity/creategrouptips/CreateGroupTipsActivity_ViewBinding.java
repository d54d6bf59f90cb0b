/*
 * Binder that fills three view fields of CreateGroupTipsActivity from its layout and sets them
 * back to null in unbind.
 */
package com.lorritra.global.ui.activity.creategrouptips;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class CreateGroupTipsActivity_ViewBinding implements Unbinder {

    private CreateGroupTipsActivity target;

    public CreateGroupTipsActivity_ViewBinding(CreateGroupTipsActivity target) {
        // Uses the window's decor view as the root to search, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CreateGroupTipsActivity_ViewBinding(CreateGroupTipsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the field name
        // goes into the error message.
        target.cancelTv = Utils.findRequiredViewAsType(source, R.id.tv_cancels, "field 'cancelTv'", TextView.class);
        target.groupRv = Utils.findRequiredViewAsType(source, R.id.group_rv, "field 'groupRv'", RecyclerView.class);
        target.createGroupTv = Utils.findRequiredViewAsType(source, R.id.create_group_tv, "field 'createGroupTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CreateGroupTipsActivity target = this.target;
        // unbind may run once; a second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cancelTv = null;
        target.groupRv = null;
        target.createGroupTv = null;

    }
}
