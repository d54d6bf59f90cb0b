/*
 * Binds EmojiShopActivity's list and top bar fields to their views by id and clears them again on
 * unbind.
 */
package com.lorritra.global.ui.activity.emoji;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.TopBarView;

public class EmojiShopActivity_ViewBinding implements Unbinder {
    private EmojiShopActivity target;

    public EmojiShopActivity_ViewBinding(EmojiShopActivity target) {
        // Looks the views up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public EmojiShopActivity_ViewBinding(EmojiShopActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view is of another type, so the
        // layout must contain both views.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBarView'", TopBarView.class);
    }

    @Override
    public void unbind() {
        EmojiShopActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTopBarView = null;
    }
}
