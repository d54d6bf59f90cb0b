package com.lorritra.global.ui.activity;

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

public class SelectGroupCardActivity_ViewBinding implements Unbinder {
    private SelectGroupCardActivity target;

    private View viewTvCancels;
    private View viewTvConfirm;

    public SelectGroupCardActivity_ViewBinding(SelectGroupCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectGroupCardActivity_ViewBinding(final SelectGroupCardActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.llChatSearch = Utils.findRequiredViewAsType(source, R.id.ll_chat_search, "field 'llChatSearch'", LinearLayout.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
        target.indexBarGroup = Utils.findRequiredViewAsType(source, R.id.indexBarGroup, "field 'indexBarGroup'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlRoundview = Utils.findRequiredViewAsType(source, R.id.rl_roundview, "field 'rlRoundview'", RecyclerView.class);
        target.rvCreateList = Utils.findRequiredViewAsType(source, R.id.rv_create_list, "field 'rvCreateList'", RecyclerView.class);
        target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancels, "method 'onViewClicked'");
        viewTvCancels = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectGroupCardActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.llBottom = null;
        target.llChatSearch = null;
        target.ivSearch = null;
        target.tvSearch = null;
        target.indexBarGroup = null;
        target.tvConfirm = null;
        target.rlRoundview = null;
        target.rvCreateList = null;
        target.tvSideBarHint = null;

        viewTvCancels.setOnClickListener(null);
        viewTvCancels = null;

        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
