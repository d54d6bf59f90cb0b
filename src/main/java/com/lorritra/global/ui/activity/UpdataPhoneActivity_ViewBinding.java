package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class UpdataPhoneActivity_ViewBinding implements Unbinder {
    private UpdataPhoneActivity target;

    private View viewIvClear;
    private View viewBtNext;
    private View viewClSelectCountry;

    public UpdataPhoneActivity_ViewBinding(UpdataPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UpdataPhoneActivity_ViewBinding(final UpdataPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.mTvHintTitle1 = Utils.findRequiredViewAsType(source, R.id.hint_title1, "field 'mTvHintTitle1'", TextView.class);
        target.mTvHintTitle2 = Utils.findRequiredViewAsType(source, R.id.hint_title2, "field 'mTvHintTitle2'", TextView.class);
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
        target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        viewIvClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onViewClicked'");
        target.mBtNext = Utils.castView(view, R.id.bt_next, "field 'mBtNext'", Button.class);
        viewBtNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.btn_loading, "field 'mIvLoading'", ProgressBar.class);
        target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
        target.mAreaCode = Utils.findRequiredViewAsType(source, R.id.area_code, "field 'mAreaCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cl_select_country, "method 'onViewClicked'");
        viewClSelectCountry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UpdataPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvHintTitle1 = null;
        target.mTvHintTitle2 = null;
        target.mEtPwd = null;
        target.mIvClear = null;
        target.mBtNext = null;
        target.mIvLoading = null;
        target.mTvCountry = null;
        target.mAreaCode = null;

        viewIvClear.setOnClickListener(null);
        viewIvClear = null;
        viewBtNext.setOnClickListener(null);
        viewBtNext = null;
        viewClSelectCountry.setOnClickListener(null);
        viewClSelectCountry = null;
    }
}
