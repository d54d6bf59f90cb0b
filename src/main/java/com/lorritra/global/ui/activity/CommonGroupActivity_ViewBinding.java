/*
 * Assigns CommonGroupActivity's top bar and chat list fields from views found by id under a root
 * view, defaulting to the window's decor view, and unbind sets both fields back to null. The
 * target reference is cleared on the first unbind, so a repeated call throws IllegalStateException
 * instead of touching the fields again.
 */
package com.lorritra.global.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.TopBarView;

public class CommonGroupActivity_ViewBinding implements Unbinder {
    private CommonGroupActivity target;

    @UiThread
    public CommonGroupActivity_ViewBinding(CommonGroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonGroupActivity_ViewBinding(CommonGroupActivity target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBarView'", TopBarView.class);
        target.mRvChatList = Utils.findRequiredViewAsType(source, R.id.rv_chatList, "field 'mRvChatList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CommonGroupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarView = null;
        target.mRvChatList = null;
    }
}
