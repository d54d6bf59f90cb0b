package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class RecallActivity_ViewBinding implements Unbinder {
    private RecallActivity target;

    private View viewQueryContact;

    private View viewLlBottom;

    public RecallActivity_ViewBinding(RecallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecallActivity_ViewBinding(RecallActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_create_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mListPageHeader = Utils.findRequiredViewAsType(source, R.id.id_list_page_header, "field 'mListPageHeader'", TextView.class);
        target.mQueryContactTipTv = Utils.findRequiredViewAsType(source, R.id.id_query_contact_tip_tv, "field 'mQueryContactTipTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.id_query_contact_tv, "field 'mQueryContactTv' and method 'onViewClicked'");
        target.mQueryContactTv = Utils.castView(view, R.id.id_query_contact_tv, "field 'mQueryContactTv'", TextView.class);
        viewQueryContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mHelperContainerView = Utils.findRequiredViewAsType(source, R.id.id_helper_container, "field 'mHelperContainerView'", LinearLayout.class);
        target.mHelperTextView = Utils.findRequiredViewAsType(source, R.id.id_helper_tv, "field 'mHelperTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom' and method 'onViewClicked'");
        target.mLlBottom = Utils.castView(view, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        viewLlBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mAddNumber = Utils.findRequiredViewAsType(source, R.id.add_number, "field 'mAddNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        RecallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mListPageHeader = null;
        target.mQueryContactTipTv = null;
        target.mQueryContactTv = null;
        target.mHelperContainerView = null;
        target.mHelperTextView = null;
        target.mLlBottom = null;
        target.mAddNumber = null;

        viewQueryContact.setOnClickListener(null);
        viewQueryContact = null;
        viewLlBottom.setOnClickListener(null);
        viewLlBottom = null;
    }
}
