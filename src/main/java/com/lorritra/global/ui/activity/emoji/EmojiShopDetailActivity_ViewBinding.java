/*
 * Binds EmojiShopDetailActivity's fields to the views of its layout by id and sends clicks on the
 * add and remove views to the activity's onViewClicked. The constructor looks up every view and
 * attaches the two click listeners. unbind nulls every field, detaches those listeners and may run
 * only once. Both click targets share one handler, so onViewClicked must tell them apart by the
 * clicked view's id.
 */
package com.lorritra.global.ui.activity.emoji;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.framework.view.progressView.CirclePercentView;
import com.lorritra.global.R;

public class EmojiShopDetailActivity_ViewBinding implements Unbinder {
    private EmojiShopDetailActivity target;

    /**
     * Kept only so that unbind can remove the listeners set on the add and remove views.
     */
    private View view7f090174;
    private View view7f090656;

    public EmojiShopDetailActivity_ViewBinding(EmojiShopDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EmojiShopDetailActivity_ViewBinding(EmojiShopDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmojiPackageName = Utils.findRequiredViewAsType(source, R.id.emoji_package_name, "field 'mEmojiPackageName'", TextView.class);
        target.mEmojiPackageNum = Utils.findRequiredViewAsType(source, R.id.emoji_package_num, "field 'mEmojiPackageNum'", TextView.class);
        target.mEmojiPackageAdded = Utils.findRequiredViewAsType(source, R.id.emoji_package_added, "field 'mEmojiPackageAdded'", TextView.class);
        // Looked up as a plain View first, since the same view both fills mEmojiPackageAdd and
        // gets a click listener.
        view = Utils.findRequiredView(source, R.id.emoji_package_add, "field 'mEmojiPackageAdd' and method 'onViewClicked'");
        target.mEmojiPackageAdd = Utils.castView(view, R.id.emoji_package_add, "field 'mEmojiPackageAdd'", TextView.class);
        view7f090174 = view;
        // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a rapid
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_emoji_remove, "field 'tv_emoji_remove' and method 'onViewClicked'");
        target.tv_emoji_remove = Utils.castView(view, R.id.tv_emoji_remove, "field 'tv_emoji_remove'", TextView.class);
        view7f090656 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_new_emoji = Utils.findRequiredViewAsType(source, R.id.iv_new_emoji, "field 'iv_new_emoji'", ImageView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.cp_progress, "field 'progressView'", CirclePercentView.class);
    }

    @Override
    public void unbind() {
        EmojiShopDetailActivity target = this.target;
        // The target reference is cleared right after this check, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmojiPackageName = null;
        target.mEmojiPackageNum = null;
        target.mEmojiPackageAdded = null;
        target.mEmojiPackageAdd = null;
        target.tv_emoji_remove = null;
        target.iv_new_emoji = null;
        target.progressView = null;

        // Detaching the listeners stops the views from reaching the activity after unbind.
        view7f090174.setOnClickListener(null);
        view7f090174 = null;
        view7f090656.setOnClickListener(null);
        view7f090656 = null;
    }
}
