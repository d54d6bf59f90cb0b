/*
 * Connects an AddFriendActivity to two LinearLayouts in its layout and sends clicks on either one
 * to the activity's single onViewClicked method, using debouncing listeners. The constructor must
 * run after the activity's content is set. unbind reverses the wiring and can run only once.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class AddFriendActivity_ViewBinding implements Unbinder {

    /**
     * Holds the bound activity. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private AddFriendActivity target;

    /**
     * Kept only so unbind can detach the click listeners after the activity's own fields have been
     * cleared.
     */
    private View llAddUserView;
    private View addQrView;

    public AddFriendActivity_ViewBinding(AddFriendActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
        this.target = target;
        View view;

        // Throws if ll_add_user is missing from the layout. The description string names the field
        // and the handler in that error.
        view = Utils.findRequiredView(source, R.id.ll_add_user, "field 'mLlAddUser' and method 'onViewClicked'");
        target.mLlAddUser = Utils.castView(view, R.id.ll_add_user, "field 'mLlAddUser'", LinearLayout.class);
        llAddUserView = view;
        // The debouncing listener drops rapid repeat clicks. Both views share one handler, so
        // onViewClicked has to branch on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_qr, "field 'mAddQr' and method 'onViewClicked'");
        target.mAddQr = Utils.castView(view, R.id.add_qr, "field 'mAddQr'", LinearLayout.class);
        addQrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddFriendActivity target = this.target;
        // Stops a second unbind call from reaching the view fields, which the first call already
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mLlAddUser = null;
        target.mAddQr = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        llAddUserView.setOnClickListener(null);
        llAddUserView = null;

        addQrView.setOnClickListener(null);
        addQrView = null;
    }
}
