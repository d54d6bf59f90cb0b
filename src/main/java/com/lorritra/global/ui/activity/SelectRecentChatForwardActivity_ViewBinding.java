/*
 * Connects SelectRecentChatForwardActivity to its layout. Six views are stored in its fields.
 * Three views, the clear icon, the cancel text and the group chooser, get debouncing click
 * listeners that all call onViewClicked, which tells them apart by id. Only the clear icon is both
 * stored in a field and clickable. The other two are kept here only so unbind can detach their
 * listeners. unbind clears the fields first, then the listeners, and throws if it is called twice.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectRecentChatForwardActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private SelectRecentChatForwardActivity target;

    /**
     * Held only so unbind can remove the listeners attached below.
     */
    private View ivClearView;
    private View cancelsView;
    private View chooseGroupView;

    public SelectRecentChatForwardActivity_ViewBinding(SelectRecentChatForwardActivity target) {
        // Searches from the window's decor view, so the content view has to be set first.
        this(target, target.getWindow().getDecorView());
    }

    public SelectRecentChatForwardActivity_ViewBinding(final SelectRecentChatForwardActivity target, View source) {
        this.target = target;
        View view;

        // Throws if rv_create_list is missing or is not a RecyclerView, so the layout must contain
        // every id used here.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_create_list, "field 'mRecyclerView'",
                RecyclerView.class);
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'",
                SmartRefreshLayout.class);
        target.mNslContent = Utils.findRequiredViewAsType(source, R.id.nsl_content, "field 'mNslContent'",
                NestedScrollView.class);


        target.mEtSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'mEtSearchText'",
                EditText.class);
        // One lookup serves two purposes: the view is cast to ImageView for the field, and it also
        // receives the click listener.
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
        target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'",
                ImageView.class);
        ivClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The description names only the method because no field holds this view. It appears in
        // the error when the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_cancels, "method 'onViewClicked'");
        cancelsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_choose_group, "method 'onViewClicked'");
        chooseGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectRecentChatForwardActivity target = this.target;
        // A second call throws instead of reaching listener views that the first call already set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRecyclerView = null;
        target.mDivider = null;
        target.mSrlRefresh = null;
        target.mNslContent = null;
        target.mEtSearchText = null;
        target.mIvClear = null;

        // Removing each listener drops the anonymous listener's reference to the activity.
        ivClearView.setOnClickListener(null);
        ivClearView = null;

        cancelsView.setOnClickListener(null);
        cancelsView = null;

        chooseGroupView.setOnClickListener(null);
        chooseGroupView = null;
    }
}
