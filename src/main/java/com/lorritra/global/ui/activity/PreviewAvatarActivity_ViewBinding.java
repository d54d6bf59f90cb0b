/*
 * Binds PreviewAvatarActivity's top bar and PhotoView fields by id. Taps on the download button go
 * through a debouncing listener to onViewClicked with the tapped view, so the activity can switch
 * on its id. unbind clears the fields and the listener once and throws on a second call.
 */
package com.lorritra.global.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.TopBarView;
import com.github.chrisbanes.photoview.PhotoView;

public class PreviewAvatarActivity_ViewBinding implements Unbinder {
    private PreviewAvatarActivity target;

    /**
     * Holds the download button only so unbind can remove its listener; the activity has no field
     * for this button.
     */
    private View view7f0900ca;

    public PreviewAvatarActivity_ViewBinding(PreviewAvatarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PreviewAvatarActivity_ViewBinding(final PreviewAvatarActivity target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBarView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.pv_avatar_view, "field 'mIvAvatar'", PhotoView.class);
        view = Utils.findRequiredView(source, R.id.button_download, "method 'onViewClicked'");
        view7f0900ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PreviewAvatarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mIvAvatar = null;

        view7f0900ca.setOnClickListener(null);
        view7f0900ca = null;
    }
}
