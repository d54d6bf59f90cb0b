/*
 * Finds the five views that MeStorageSpaceActivity uses in its layout and stores each one in the
 * matching field, casting it where the field needs a specific class. No click listeners are
 * attached. unbind sets every field to null and throws if it is called twice.
 */
package com.lorritra.global.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.SettingList;

public class MeStorageSpaceActivity_ViewBinding implements Unbinder {

    private MeStorageSpaceActivity target;

    public MeStorageSpaceActivity_ViewBinding(MeStorageSpaceActivity target) {
        // Uses the window's decor view as the search root, so the content view has to be set
        // first.
        this(target, target.getWindow().getDecorView());
    }

    public MeStorageSpaceActivity_ViewBinding(MeStorageSpaceActivity target, View source) {
        this.target = target;
        // Throws if sl_cache_life is absent or is not a SettingList. The description string names
        // the field in that error.
        target.slCacheLife = Utils.findRequiredViewAsType(source, R.id.sl_cache_life, "field 'slCacheLife'",
                SettingList.class);
        // Stored as a plain View, so no type check is done.
        target.compute_cache_size_page = Utils.findRequiredView(source, R.id.compute_cache_size_page
                , "field 'compute_cache_size_page'");
        target.cache_size_page = Utils.findRequiredView(source, R.id.cache_size_page, "field 'cache_size_page'");
        target.slCleanCache = Utils.findRequiredViewAsType(source, R.id.sl_clean_cache, "field 'slCleanCache'",
                SettingList.class);
        target.rvConversation = Utils.findRequiredViewAsType(source, R.id.rv_conversation, "field 'rvConversation'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        MeStorageSpaceActivity target = this.target;
        // A second call throws instead of silently clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.slCacheLife = null;
        target.compute_cache_size_page = null;
        target.cache_size_page = null;
        target.slCleanCache = null;
        target.rvConversation = null;
    }
}
