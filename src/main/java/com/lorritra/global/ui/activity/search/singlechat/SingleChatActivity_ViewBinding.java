/*
 * Wires SingleChatActivity's annotated fields and click handlers with ButterKnife. Six view fields
 * are assigned from the layout by id. Five views get a DebouncingOnClickListener that forwards to
 * onViewClicked: the clear icon and the cancel, date, media and file buttons. onViewClicked then
 * switches on the clicked view's id. The five clickable views are also kept in fields of this
 * binder so unbind can detach their listeners after clearing the activity's fields.
 */
package com.lorritra.global.ui.activity.search.singlechat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class SingleChatActivity_ViewBinding implements Unbinder {
    private SingleChatActivity target;

    /**
     * Each of these holds one clickable view found during binding. They exist only so unbind can
     * remove the listener that was set.
     */
    private View view7f0902ce;
    private View view7f0900a0;
    private View view7f0900a6;
    private View view7f0900b9;
    private View view7f0900b6;

    public SingleChatActivity_ViewBinding(SingleChatActivity target) {
        // Uses the window's decor view as the search root for every id below.
        this(target, target.getWindow().getDecorView());
    }

    public SingleChatActivity_ViewBinding(final SingleChatActivity target, View source) {
        this.target = target;

        View view;
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.etSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'etSearchText'", EditText.class);
        // The clear icon is both a bound field and a click target, so it is found once, cast to
        // ImageView for the field, and then given a listener.
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        view7f0902ce = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llSearchType = Utils.findRequiredViewAsType(source, R.id.ll_search_type, "field 'llSearchType'", LinearLayout.class);
        target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
        target.tvNoMatchResult = Utils.findRequiredViewAsType(source, R.id.tv_no_match_result, "field 'tvNoMatchResult'", TextView.class);
        // The cancel, date, media and file buttons are click targets only; the activity has no
        // field for them, and the local view variable is reused for each.
        view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
        view7f0900a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_date, "method 'onViewClicked'");
        view7f0900a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_media, "method 'onViewClicked'");
        view7f0900b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_file, "method 'onViewClicked'");
        view7f0900b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SingleChatActivity target = this.target;
        // Calling unbind twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTop = null;
        target.etSearchText = null;
        target.ivClear = null;
        target.llSearchType = null;
        target.rvSearchList = null;
        target.tvNoMatchResult = null;

        // Removing the listeners stops a view that outlives this binding from calling
        // onViewClicked on the released activity.
        view7f0902ce.setOnClickListener(null);
        view7f0902ce = null;
        view7f0900a0.setOnClickListener(null);
        view7f0900a0 = null;
        view7f0900a6.setOnClickListener(null);
        view7f0900a6 = null;
        view7f0900b9.setOnClickListener(null);
        view7f0900b9 = null;
        view7f0900b6.setOnClickListener(null);
        view7f0900b6 = null;
    }
}
