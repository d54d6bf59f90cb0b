package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class SearchGroupChatRecordActivity_ViewBinding implements Unbinder {
    private SearchGroupChatRecordActivity target;

    private View viewBtCancel;
    private View viewIvClear;
    private View viewLlFiles;
    private View viewLlPic;
    private View viewLlMusic;
    private View viewLlLink;
    private View viewLlDate;
    private View viewLlGroupSearch;

    public SearchGroupChatRecordActivity_ViewBinding(SearchGroupChatRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchGroupChatRecordActivity_ViewBinding(final SearchGroupChatRecordActivity target, View source) {
        this.target = target;

        View view;
        target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
        target.mClSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'mClSearch'", LinearLayout.class);
        target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        target.mEtSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'mEtSearchText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
        target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        viewIvClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mRvSearchList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
        viewBtCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_files, "method 'onViewClicked'");
        viewLlFiles = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pic, "method 'onViewClicked'");
        viewLlPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_music, "method 'onViewClicked'");
        viewLlMusic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_link, "method 'onViewClicked'");
        viewLlLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_date, "method 'onViewClicked'");
        viewLlDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_group_search, "method 'onViewClicked'");
        viewLlGroupSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SearchGroupChatRecordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLlTop = null;
        target.mClSearch = null;
        target.mIvSearch = null;
        target.mEtSearchText = null;
        target.mIvClear = null;
        target.mRvSearchList = null;

        viewBtCancel.setOnClickListener(null);
        viewBtCancel = null;

        viewIvClear.setOnClickListener(null);
        viewIvClear = null;

        viewLlFiles.setOnClickListener(null);
        viewLlFiles = null;

        viewLlPic.setOnClickListener(null);
        viewLlPic = null;

        viewLlMusic.setOnClickListener(null);
        viewLlMusic = null;

        viewLlLink.setOnClickListener(null);
        viewLlLink = null;

        viewLlDate.setOnClickListener(null);
        viewLlDate = null;

        viewLlGroupSearch.setOnClickListener(null);
        viewLlGroupSearch = null;
    }
}
