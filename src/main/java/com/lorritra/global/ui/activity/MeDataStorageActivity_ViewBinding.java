/*
 * Binds MeDataStorageActivity's three download rows into its fields and routes clicks on five
 * views to onViewClicked, which tells them apart by id. The translation package and memory space
 * rows are bound for clicks only and have no activity field. Each clicked view is kept here so
 * unbind can remove its listener and drop the reference. unbind may run only once.
 */
package com.lorritra.global.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.SettingList;

public class MeDataStorageActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which marks the binding as cleared.
     */
    private MeDataStorageActivity target;

    /**
     * References to the five clickable views; they exist only for unbind.
     */
    private View itemMediaDownloadPictureClickView;
    private View itemMediaDownloadVideoClickView;
    private View itemMediaDownloadFileClickView;
    private View itemTranslationPackageClickView;
    private View itemMemorySpaceClickView;

    public MeDataStorageActivity_ViewBinding(MeDataStorageActivity target) {
        // With no explicit root, views are searched for in the window's decor view, so the layout
        // must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    public MeDataStorageActivity_ViewBinding(final MeDataStorageActivity target, View source) {
        this.target = target;
        // The view is found once and cast into the field, so the field and the click listener
        // refer to the same instance. A missing id or a wrong type throws an error that includes
        // the quoted description.
        View item_media_download_picture = Utils.findRequiredView(source, R.id.item_media_download_picture, "field 'item_media_download_picture' and method 'onViewClicked'");
        target.item_media_download_picture = Utils.castView(item_media_download_picture, R.id.item_media_download_picture, "field 'item_media_download_picture'", SettingList.class);
        itemMediaDownloadPictureClickView = item_media_download_picture;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has been handled.
        item_media_download_picture.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View item_media_download_video = Utils.findRequiredView(source, R.id.item_media_download_video, "field 'item_media_download_video' and method 'onViewClicked'");
        target.item_media_download_video = Utils.castView(item_media_download_video, R.id.item_media_download_video, "field 'item_media_download_video'", SettingList.class);
        itemMediaDownloadVideoClickView = item_media_download_video;
        item_media_download_video.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View item_media_download_file = Utils.findRequiredView(source, R.id.item_media_download_file, "field 'item_media_download_file' and method 'onViewClicked'");
        target.item_media_download_file = Utils.castView(item_media_download_file, R.id.item_media_download_file, "field 'item_media_download_file'", SettingList.class);
        itemMediaDownloadFileClickView = item_media_download_file;
        item_media_download_file.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound for its click only: the activity holds no field for this row.
        View item_translation_package = Utils.findRequiredView(source, R.id.item_translation_package, "method 'onViewClicked'");
        itemTranslationPackageClickView = item_translation_package;
        item_translation_package.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View item_memory_space = Utils.findRequiredView(source, R.id.item_memory_space, "method 'onViewClicked'");
        itemMemorySpaceClickView = item_memory_space;
        item_memory_space.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override

    public void unbind() {
        MeDataStorageActivity target = this.target;
        // A repeated unbind throws here rather than failing later on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the three bound fields are cleared; the two click-only rows never had fields.
        target.item_media_download_picture = null;
        target.item_media_download_video = null;
        target.item_media_download_file = null;

        // Each listener captures the activity, so it is removed before the view reference is
        // dropped.
        itemMediaDownloadPictureClickView.setOnClickListener(null);
        itemMediaDownloadPictureClickView = null;
        itemMediaDownloadVideoClickView.setOnClickListener(null);
        itemMediaDownloadVideoClickView = null;
        itemMediaDownloadFileClickView.setOnClickListener(null);
        itemMediaDownloadFileClickView = null;
        itemTranslationPackageClickView.setOnClickListener(null);
        itemTranslationPackageClickView = null;
        itemMemorySpaceClickView.setOnClickListener(null);
        itemMemorySpaceClickView = null;
    }
}
