/*
 * Binds GroupEditRemarkNameActivity's top bar, avatar, name text and remark input. At bind time it
 * also fills two fields with resource values: a color int and a string.
 */
package com.lorritra.global.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;
import com.lorritra.global.widget.TopBarView;

public class GroupEditRemarkNameActivity_ViewBinding implements Unbinder {
    private GroupEditRemarkNameActivity target;

    public GroupEditRemarkNameActivity_ViewBinding(GroupEditRemarkNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupEditRemarkNameActivity_ViewBinding(GroupEditRemarkNameActivity target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBarView.class);
        target.groupAvatar = Utils.findRequiredViewAsType(source, R.id.group_avatar, "field 'groupAvatar'", RoundedImageView.class);
        target.group_name = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'group_name'", TextView.class);
        target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);

        // Resources come from the root view's context, and ContextCompat resolves the color across
        // platform versions.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.c_29C449 = ContextCompat.getColor(context, R.color.c_29C449);
        target.textConfirm = res.getString(R.string.me_top_rtitle);
    }

    @Override
    public void unbind() {
        GroupEditRemarkNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared; c_29C449 and textConfirm keep their values after
        // unbinding.
        target.topBar = null;
        target.groupAvatar = null;
        target.group_name = null;
        target.et_remark = null;
    }
}
